/*
 * Declares one method that injects dependencies into a given SelectTopicFragment.
 */
package com.elrilix.UTME2020.ui.study;

public interface SelectTopicFragment_GeneratedInjector {
  void injectSelectTopicFragment(SelectTopicFragment selectTopicFragment);
}
