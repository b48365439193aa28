/*
 * Lets the activity component inject fields into SplashActivity instances.
 */
package com.elrilix.UTME2020;

// Hilt generated code.
public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
