/*
 * Declares one method that injects dependencies into a given SelectSubjectFragment.
 */
package com.elrilix.UTME2020.ui.study;

public interface SelectSubjectFragment_GeneratedInjector {
  void injectSelectSubjectFragment(SelectSubjectFragment selectSubjectFragment);
}
