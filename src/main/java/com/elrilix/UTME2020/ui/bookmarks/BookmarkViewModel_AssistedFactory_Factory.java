/*
 * Supplies BookmarkViewModel_AssistedFactory instances to the graph. The repository Provider is
 * stored once, and each get wraps it in a new assisted factory without resolving it.
 */
package com.elrilix.UTME2020.ui.bookmarks;

import com.elrilix.UTME2020.data.repositories.QuestionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookmarkViewModel_AssistedFactory_Factory implements Factory<BookmarkViewModel_AssistedFactory> {
  private final Provider<QuestionRepository> questionRepositoryProvider;

  public BookmarkViewModel_AssistedFactory_Factory(
      Provider<QuestionRepository> questionRepositoryProvider) {
    this.questionRepositoryProvider = questionRepositoryProvider;
  }

  @Override
  public BookmarkViewModel_AssistedFactory get() {
    // Hands over the Provider itself, so the repository is not built until create runs.
    return newInstance(questionRepositoryProvider);
  }

  /**
   * This static entry point for wiring code is equivalent to the constructor.
   */
  public static BookmarkViewModel_AssistedFactory_Factory create(
      Provider<QuestionRepository> questionRepositoryProvider) {
    return new BookmarkViewModel_AssistedFactory_Factory(questionRepositoryProvider);
  }

  /**
   * Builds the assisted factory straight from the Provider, with no Factory instance needed.
   */
  public static BookmarkViewModel_AssistedFactory newInstance(
      Provider<QuestionRepository> questionRepositoryProvider) {
    return new BookmarkViewModel_AssistedFactory(questionRepositoryProvider);
  }
}
