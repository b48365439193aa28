/*
 * Supplies HomeViewModel_AssistedFactory objects to Dagger from five held providers: Context,
 * UserDao, UserRepository, AppRepository and NotificationRepository. The static create wraps the
 * providers in this factory. Each get forwards them, unresolved, to newInstance, which constructs
 * a new assisted factory. No provider is called here, so no dependency is built until
 * HomeViewModel_AssistedFactory.create runs.
 */
package com.elrilix.UTME2020.ui.home;

import android.content.Context;

import com.elrilix.UTME2020.data.daos.UserDao;
import com.elrilix.UTME2020.data.repositories.AppRepository;
import com.elrilix.UTME2020.data.repositories.NotificationRepository;
import com.elrilix.UTME2020.data.repositories.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_AssistedFactory_Factory implements Factory<HomeViewModel_AssistedFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<UserRepository> userRepoProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepoProvider;

  /**
   * Stores the providers without calling them; every get call reuses the same provider objects.
   */
  public HomeViewModel_AssistedFactory_Factory(Provider<Context> contextProvider,
      Provider<UserDao> userDaoProvider, Provider<UserRepository> userRepoProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<NotificationRepository> notificationRepoProvider) {
    this.contextProvider = contextProvider;
    this.userDaoProvider = userDaoProvider;
    this.userRepoProvider = userRepoProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.notificationRepoProvider = notificationRepoProvider;
  }

  @Override
  public HomeViewModel_AssistedFactory get() {
    // Forwards the providers in the order newInstance declares them. Each call yields a distinct
    // assisted factory; none is cached.
    return newInstance(contextProvider, userDaoProvider, userRepoProvider, appRepositoryProvider, notificationRepoProvider);
  }

  public static HomeViewModel_AssistedFactory_Factory create(Provider<Context> contextProvider,
      Provider<UserDao> userDaoProvider, Provider<UserRepository> userRepoProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<NotificationRepository> notificationRepoProvider) {
    return new HomeViewModel_AssistedFactory_Factory(contextProvider, userDaoProvider, userRepoProvider, appRepositoryProvider, notificationRepoProvider);
  }

  /**
   * Can be called without a factory instance; it constructs the assisted factory with the
   * providers exactly as given.
   */
  public static HomeViewModel_AssistedFactory newInstance(Provider<Context> contextProvider,
      Provider<UserDao> userDaoProvider, Provider<UserRepository> userRepoProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<NotificationRepository> notificationRepoProvider) {
    return new HomeViewModel_AssistedFactory(contextProvider, userDaoProvider, userRepoProvider, appRepositoryProvider, notificationRepoProvider);
  }
}
