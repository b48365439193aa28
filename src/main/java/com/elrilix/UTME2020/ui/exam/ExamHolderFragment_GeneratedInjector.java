/*
 * Declares the method through which a component injects an ExamHolderFragment's members.
 */
package com.elrilix.UTME2020.ui.exam;

public interface ExamHolderFragment_GeneratedInjector {
  void injectExamHolderFragment(ExamHolderFragment examHolderFragment);
}
