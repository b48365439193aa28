/*
 * Produces GameViewModel_AssistedFactory objects for Dagger from two held providers,
 * GameRepository then UserDao. The static create builds this factory from the providers. Each get
 * then hands the same providers to newInstance, which constructs a new assisted factory without
 * resolving either provider.
 */
package com.elrilix.UTME2020.ui.game;

import com.elrilix.UTME2020.data.daos.UserDao;
import com.elrilix.UTME2020.data.repositories.GameRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameViewModel_AssistedFactory_Factory implements Factory<GameViewModel_AssistedFactory> {
  private final Provider<GameRepository> repoProvider;

  private final Provider<UserDao> userDaoProvider;

  public GameViewModel_AssistedFactory_Factory(Provider<GameRepository> repoProvider,
      Provider<UserDao> userDaoProvider) {
    this.repoProvider = repoProvider;
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public GameViewModel_AssistedFactory get() {
    // The providers pass through unresolved, so the repository and DAO are obtained only when a
    // GameViewModel is made.
    return newInstance(repoProvider, userDaoProvider);
  }

  public static GameViewModel_AssistedFactory_Factory create(Provider<GameRepository> repoProvider,
      Provider<UserDao> userDaoProvider) {
    return new GameViewModel_AssistedFactory_Factory(repoProvider, userDaoProvider);
  }

  public static GameViewModel_AssistedFactory newInstance(Provider<GameRepository> repoProvider,
      Provider<UserDao> userDaoProvider) {
    return new GameViewModel_AssistedFactory(repoProvider, userDaoProvider);
  }
}
