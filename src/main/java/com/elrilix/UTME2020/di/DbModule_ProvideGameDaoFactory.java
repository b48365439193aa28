/*
 * Supplies GameDao to Dagger. get() resolves an EdUtmeDb through its provider and asks
 * DbModule.INSTANCE for the DAO. The static provideGameDao does the same for a caller that already
 * holds the database.
 */
package com.elrilix.UTME2020.di;

import com.elrilix.UTME2020.data.EdUtmeDb;
import com.elrilix.UTME2020.data.daos.GameDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvideGameDaoFactory implements Factory<GameDao> {
  private final Provider<EdUtmeDb> dbProvider;

  public DbModule_ProvideGameDaoFactory(Provider<EdUtmeDb> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public GameDao get() {
    return provideGameDao(dbProvider.get());
  }

  public static DbModule_ProvideGameDaoFactory create(Provider<EdUtmeDb> dbProvider) {
    return new DbModule_ProvideGameDaoFactory(dbProvider);
  }

  public static GameDao provideGameDao(EdUtmeDb db) {
    // The result is checked for null, and a NullPointerException is thrown if the module returned
    // none.
    return Preconditions.checkNotNullFromProvides(DbModule.INSTANCE.provideGameDao(db));
  }
}
