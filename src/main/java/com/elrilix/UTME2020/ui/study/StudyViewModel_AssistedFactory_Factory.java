/*
 * Supplies StudyViewModel_AssistedFactory instances to the dependency graph and holds the
 * StudyRepository, AppRepository and QuestionRepository providers. get passes the providers
 * themselves to newInstance, not their values, so building the factory creates no repository;
 * resolution waits until the assisted factory's create. Each call to get returns a new factory
 * object.
 */
package com.elrilix.UTME2020.ui.study;

import com.elrilix.UTME2020.data.repositories.AppRepository;
import com.elrilix.UTME2020.data.repositories.QuestionRepository;
import com.elrilix.UTME2020.data.repositories.StudyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StudyViewModel_AssistedFactory_Factory implements Factory<StudyViewModel_AssistedFactory> {
  private final Provider<StudyRepository> studyRepoProvider;

  private final Provider<AppRepository> appRepoProvider;

  private final Provider<QuestionRepository> questionRepoProvider;

  public StudyViewModel_AssistedFactory_Factory(Provider<StudyRepository> studyRepoProvider,
      Provider<AppRepository> appRepoProvider, Provider<QuestionRepository> questionRepoProvider) {
    this.studyRepoProvider = studyRepoProvider;
    this.appRepoProvider = appRepoProvider;
    this.questionRepoProvider = questionRepoProvider;
  }

  @Override
  public StudyViewModel_AssistedFactory get() {
    return newInstance(studyRepoProvider, appRepoProvider, questionRepoProvider);
  }

  /**
   * Static entry point that only wraps the three providers; nothing is resolved yet.
   */
  public static StudyViewModel_AssistedFactory_Factory create(
      Provider<StudyRepository> studyRepoProvider, Provider<AppRepository> appRepoProvider,
      Provider<QuestionRepository> questionRepoProvider) {
    return new StudyViewModel_AssistedFactory_Factory(studyRepoProvider, appRepoProvider, questionRepoProvider);
  }

  /**
   * Can also be called directly with providers, skipping the wrapper factory.
   */
  public static StudyViewModel_AssistedFactory newInstance(Provider<StudyRepository> studyRepo,
      Provider<AppRepository> appRepo, Provider<QuestionRepository> questionRepo) {
    return new StudyViewModel_AssistedFactory(studyRepo, appRepo, questionRepo);
  }
}
