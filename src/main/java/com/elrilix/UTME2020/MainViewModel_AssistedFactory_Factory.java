/*
 * Supplies MainViewModel_AssistedFactory to the dependency graph, passing along the five providers
 * it was built with rather than their values. Because get() hands the providers over untouched, no
 * repository or DAO is created until a ViewModel itself is requested.
 */
package com.elrilix.UTME2020;

import com.elrilix.UTME2020.data.daos.UserDao;
import com.elrilix.UTME2020.data.repositories.AppRepository;
import com.elrilix.UTME2020.data.repositories.ExamResultRepository;
import com.elrilix.UTME2020.data.repositories.NotificationRepository;
import com.elrilix.UTME2020.data.repositories.QuestionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each field matches one constructor parameter of MainViewModel_AssistedFactory, in the same
 * order.
 */
public final class MainViewModel_AssistedFactory_Factory implements Factory<MainViewModel_AssistedFactory> {
  private final Provider<AppRepository> appRepoProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<NotificationRepository> notificationRepoProvider;

  private final Provider<QuestionRepository> questionRepositoryProvider;

  private final Provider<ExamResultRepository> resultRepositoryProvider;

  /**
   * Stores the providers as given; nothing is resolved here.
   */
  public MainViewModel_AssistedFactory_Factory(Provider<AppRepository> appRepoProvider,
      Provider<UserDao> userDaoProvider, Provider<NotificationRepository> notificationRepoProvider,
      Provider<QuestionRepository> questionRepositoryProvider,
      Provider<ExamResultRepository> resultRepositoryProvider) {
    this.appRepoProvider = appRepoProvider;
    this.userDaoProvider = userDaoProvider;
    this.notificationRepoProvider = notificationRepoProvider;
    this.questionRepositoryProvider = questionRepositoryProvider;
    this.resultRepositoryProvider = resultRepositoryProvider;
  }

  /**
   * Returns a new assisted factory on every call; this class keeps no instance.
   */
  @Override
  public MainViewModel_AssistedFactory get() {
    return newInstance(appRepoProvider, userDaoProvider, notificationRepoProvider, questionRepositoryProvider, resultRepositoryProvider);
  }

  /**
   * Static entry point for component code to build this factory from its five providers.
   */
  public static MainViewModel_AssistedFactory_Factory create(
      Provider<AppRepository> appRepoProvider, Provider<UserDao> userDaoProvider,
      Provider<NotificationRepository> notificationRepoProvider,
      Provider<QuestionRepository> questionRepositoryProvider,
      Provider<ExamResultRepository> resultRepositoryProvider) {
    return new MainViewModel_AssistedFactory_Factory(appRepoProvider, userDaoProvider, notificationRepoProvider, questionRepositoryProvider, resultRepositoryProvider);
  }

  public static MainViewModel_AssistedFactory newInstance(Provider<AppRepository> appRepoProvider,
      Provider<UserDao> userDaoProvider, Provider<NotificationRepository> notificationRepoProvider,
      Provider<QuestionRepository> questionRepositoryProvider,
      Provider<ExamResultRepository> resultRepositoryProvider) {
    return new MainViewModel_AssistedFactory(appRepoProvider, userDaoProvider, notificationRepoProvider, questionRepositoryProvider, resultRepositoryProvider);
  }
}
