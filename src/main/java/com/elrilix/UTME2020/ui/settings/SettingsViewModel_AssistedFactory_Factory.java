/*
 * Supplies SettingsViewModel_AssistedFactory instances to the dependency graph. It keeps the
 * AppRepository and UserDao providers themselves and hands them on unresolved, so nothing is
 * fetched from them until the assisted factory's create runs. get builds a new factory through
 * newInstance on every call, and the static create only wraps the two providers.
 */
package com.elrilix.UTME2020.ui.settings;

import com.elrilix.UTME2020.data.daos.UserDao;
import com.elrilix.UTME2020.data.repositories.AppRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_AssistedFactory_Factory implements Factory<SettingsViewModel_AssistedFactory> {
  private final Provider<AppRepository> appRepoProvider;

  private final Provider<UserDao> userDaoProvider;

  public SettingsViewModel_AssistedFactory_Factory(Provider<AppRepository> appRepoProvider,
      Provider<UserDao> userDaoProvider) {
    this.appRepoProvider = appRepoProvider;
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public SettingsViewModel_AssistedFactory get() {
    return newInstance(appRepoProvider, userDaoProvider);
  }

  public static SettingsViewModel_AssistedFactory_Factory create(
      Provider<AppRepository> appRepoProvider, Provider<UserDao> userDaoProvider) {
    return new SettingsViewModel_AssistedFactory_Factory(appRepoProvider, userDaoProvider);
  }

  public static SettingsViewModel_AssistedFactory newInstance(Provider<AppRepository> appRepo,
      Provider<UserDao> userDao) {
    return new SettingsViewModel_AssistedFactory(appRepo, userDao);
  }
}
