/*
 * Supplies QuestionViewModel_AssistedFactory instances to the dependency graph. The four Providers
 * are stored once. Each get builds a fresh assisted factory that wraps those same Providers, so no
 * repository or DAO is created at this stage. Creation waits until the assisted factory's create
 * is called.
 */
package com.elrilix.UTME2020.ui.exam;

import com.elrilix.UTME2020.data.daos.UserDao;
import com.elrilix.UTME2020.data.repositories.AppRepository;
import com.elrilix.UTME2020.data.repositories.ExamResultRepository;
import com.elrilix.UTME2020.data.repositories.QuestionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionViewModel_AssistedFactory_Factory implements Factory<QuestionViewModel_AssistedFactory> {
  private final Provider<QuestionRepository> questionRepoProvider;

  private final Provider<ExamResultRepository> resultRepoProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<AppRepository> appRepoProvider;

  /**
   * Wiring code must pass the Providers in the order question repository, result repository, DAO,
   * app repository. Two of them share a supertype only through Provider, so a swap would fail to
   * compile rather than misroute silently.
   */
  public QuestionViewModel_AssistedFactory_Factory(
      Provider<QuestionRepository> questionRepoProvider,
      Provider<ExamResultRepository> resultRepoProvider, Provider<UserDao> userDaoProvider,
      Provider<AppRepository> appRepoProvider) {
    this.questionRepoProvider = questionRepoProvider;
    this.resultRepoProvider = resultRepoProvider;
    this.userDaoProvider = userDaoProvider;
    this.appRepoProvider = appRepoProvider;
  }

  @Override
  public QuestionViewModel_AssistedFactory get() {
    // Hands over the Providers themselves, not resolved values, so every QuestionViewModel later
    // gets fresh lookups.
    return newInstance(questionRepoProvider, resultRepoProvider, userDaoProvider, appRepoProvider);
  }

  /**
   * This static entry point for wiring code is equivalent to the constructor and takes the same
   * parameter order.
   */
  public static QuestionViewModel_AssistedFactory_Factory create(
      Provider<QuestionRepository> questionRepoProvider,
      Provider<ExamResultRepository> resultRepoProvider, Provider<UserDao> userDaoProvider,
      Provider<AppRepository> appRepoProvider) {
    return new QuestionViewModel_AssistedFactory_Factory(questionRepoProvider, resultRepoProvider, userDaoProvider, appRepoProvider);
  }

  /**
   * Builds the assisted factory straight from the Providers; get uses it, and it needs no Factory
   * instance.
   */
  public static QuestionViewModel_AssistedFactory newInstance(
      Provider<QuestionRepository> questionRepoProvider,
      Provider<ExamResultRepository> resultRepoProvider, Provider<UserDao> userDaoProvider,
      Provider<AppRepository> appRepoProvider) {
    return new QuestionViewModel_AssistedFactory(questionRepoProvider, resultRepoProvider, userDaoProvider, appRepoProvider);
  }
}
