/*
 * Builds GameRepository objects from a Context, a GameDao, a GameDataSource and a UserDao,
 * combining two DAOs with a local data source. The four providers are stored at construction.
 * get() resolves them left to right in constructor order and hands them to newInstance.
 */
package com.elrilix.UTME2020.data.repositories;

import android.content.Context;

import com.elrilix.UTME2020.data.daos.GameDao;
import com.elrilix.UTME2020.data.daos.UserDao;
import com.elrilix.UTME2020.data.localDataSources.GameDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameRepository_Factory implements Factory<GameRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<GameDao> gameDaoProvider;

  private final Provider<GameDataSource> dataSourceProvider;

  private final Provider<UserDao> userDaoProvider;

  public GameRepository_Factory(Provider<Context> contextProvider, Provider<GameDao> gameDaoProvider,
      Provider<GameDataSource> dataSourceProvider, Provider<UserDao> userDaoProvider) {
    this.contextProvider = contextProvider;
    this.gameDaoProvider = gameDaoProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public GameRepository get() {
    // Four providers are read on each call, so the cost of get() includes resolving every
    // dependency, and a new GameRepository is returned each time.
    return newInstance(contextProvider.get(), gameDaoProvider.get(), dataSourceProvider.get(), userDaoProvider.get());
  }

  public static GameRepository_Factory create(Provider<Context> contextProvider,
      Provider<GameDao> gameDaoProvider, Provider<GameDataSource> dataSourceProvider,
      Provider<UserDao> userDaoProvider) {
    return new GameRepository_Factory(contextProvider, gameDaoProvider, dataSourceProvider, userDaoProvider);
  }

  /**
   * Usable without providers when all four dependencies are already at hand.
   */
  public static GameRepository newInstance(Context context, GameDao gameDao,
      GameDataSource dataSource, UserDao userDao) {
    return new GameRepository(context, gameDao, dataSource, userDao);
  }
}
