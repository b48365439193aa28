/*
 * Declares the method through which a component injects a bookmarks QuestionFragment's members.
 */
package com.elrilix.UTME2020.ui.bookmarks;

public interface QuestionFragment_GeneratedInjector {
  void injectQuestionFragment(QuestionFragment questionFragment);
}
