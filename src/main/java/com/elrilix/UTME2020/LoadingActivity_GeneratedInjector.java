/*
 * Lets the activity component inject fields into LoadingActivity instances.
 */
package com.elrilix.UTME2020;

// Hilt generated code.
public interface LoadingActivity_GeneratedInjector {
  void injectLoadingActivity(LoadingActivity loadingActivity);
}
