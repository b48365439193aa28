/*
 * Supplies ActivationViewModel_AssistedFactory instances to the dependency graph. The three
 * Providers are stored once, and each get builds a new assisted factory that wraps those same
 * Providers without resolving any of them.
 */
package com.elrilix.UTME2020.ui.activation;

import com.elrilix.UTME2020.data.daos.UserDao;
import com.elrilix.UTME2020.data.repositories.ActivationRepository;
import com.elrilix.UTME2020.data.repositories.AppRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivationViewModel_AssistedFactory_Factory implements Factory<ActivationViewModel_AssistedFactory> {
  private final Provider<ActivationRepository> repoProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<AppRepository> appRepoProvider;

  public ActivationViewModel_AssistedFactory_Factory(Provider<ActivationRepository> repoProvider,
      Provider<UserDao> userDaoProvider, Provider<AppRepository> appRepoProvider) {
    this.repoProvider = repoProvider;
    this.userDaoProvider = userDaoProvider;
    this.appRepoProvider = appRepoProvider;
  }

  @Override
  public ActivationViewModel_AssistedFactory get() {
    // This passes the Providers rather than their values, so no repository or DAO is built until
    // the assisted factory's create runs.
    return newInstance(repoProvider, userDaoProvider, appRepoProvider);
  }

  /**
   * This static entry point for wiring code is equivalent to the constructor and keeps the same
   * parameter order.
   */
  public static ActivationViewModel_AssistedFactory_Factory create(
      Provider<ActivationRepository> repoProvider, Provider<UserDao> userDaoProvider,
      Provider<AppRepository> appRepoProvider) {
    return new ActivationViewModel_AssistedFactory_Factory(repoProvider, userDaoProvider, appRepoProvider);
  }

  /**
   * Builds the assisted factory directly from the Providers; get uses it, and it needs no Factory
   * instance.
   */
  public static ActivationViewModel_AssistedFactory newInstance(
      Provider<ActivationRepository> repoProvider, Provider<UserDao> userDaoProvider,
      Provider<AppRepository> appRepoProvider) {
    return new ActivationViewModel_AssistedFactory(repoProvider, userDaoProvider, appRepoProvider);
  }
}
