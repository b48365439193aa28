/*
 * Declares the single method through which Dagger injects a SelectExamByTopicFragment.
 */
package com.elrilix.UTME2020.ui.exam.settings;

public interface SelectExamByTopicFragment_GeneratedInjector {
  void injectSelectExamByTopicFragment(SelectExamByTopicFragment selectExamByTopicFragment);
}
