/*
 * Builds BookmarkViewModel instances for the keyed ViewModel factory map. It resolves the question
 * repository Provider only when create is called.
 */
package com.elrilix.UTME2020.ui.bookmarks;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.elrilix.UTME2020.data.repositories.QuestionRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class BookmarkViewModel_AssistedFactory implements ViewModelAssistedFactory<BookmarkViewModel> {
  private final Provider<QuestionRepository> questionRepository;

  @Inject
  BookmarkViewModel_AssistedFactory(Provider<QuestionRepository> questionRepository) {
    this.questionRepository = questionRepository;
  }

  @Override
  public BookmarkViewModel create(SavedStateHandle handle) {
    // The Provider is asked again on every call, and the SavedStateHandle is not passed to the
    // ViewModel.
    return new BookmarkViewModel(questionRepository.get());
  }
}
