/*
 * Lets the activity component inject fields into TakeExamActivity instances.
 */
package com.elrilix.UTME2020;

// Hilt generated code.
public interface TakeExamActivity_GeneratedInjector {
  void injectTakeExamActivity(TakeExamActivity takeExamActivity);
}
