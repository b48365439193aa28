/*
 * Declares the single method through which Dagger injects a SelectExamByTermFragment.
 */
package com.elrilix.UTME2020.ui.exam.settings;

public interface SelectExamByTermFragment_GeneratedInjector {
  void injectSelectExamByTermFragment(SelectExamByTermFragment selectExamByTermFragment);
}
