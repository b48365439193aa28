/*
 * Declares the method through which a component injects a QuestionListFragment's members.
 */
package com.elrilix.UTME2020.ui.bookmarks;

public interface QuestionListFragment_GeneratedInjector {
  void injectQuestionListFragment(QuestionListFragment questionListFragment);
}
