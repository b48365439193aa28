/*
 * Creates a StudyViewModel from a StudyRepository, an AppRepository and a QuestionRepository. The
 * three providers are stored at construction and resolved only inside create, so each call draws
 * values from them as the providers decide.
 */
package com.elrilix.UTME2020.ui.study;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.elrilix.UTME2020.data.repositories.AppRepository;
import com.elrilix.UTME2020.data.repositories.QuestionRepository;
import com.elrilix.UTME2020.data.repositories.StudyRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class StudyViewModel_AssistedFactory implements ViewModelAssistedFactory<StudyViewModel> {
  private final Provider<StudyRepository> studyRepo;

  private final Provider<AppRepository> appRepo;

  private final Provider<QuestionRepository> questionRepo;

  @Inject
  StudyViewModel_AssistedFactory(Provider<StudyRepository> studyRepo,
      Provider<AppRepository> appRepo, Provider<QuestionRepository> questionRepo) {
    this.studyRepo = studyRepo;
    this.appRepo = appRepo;
    this.questionRepo = questionRepo;
  }

  @Override
  public StudyViewModel create(SavedStateHandle handle) {
    // Argument order must match the StudyViewModel constructor: study, then app, then question
    // repository. The SavedStateHandle is ignored.
    return new StudyViewModel(studyRepo.get(), appRepo.get(), questionRepo.get());
  }
}
