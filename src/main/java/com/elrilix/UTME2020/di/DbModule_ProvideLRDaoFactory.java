/*
 * Supplies LRDao to Dagger. On each get() it takes an EdUtmeDb from the provider and passes it to
 * DbModule.INSTANCE.provideLRDao through the static helper.
 */
package com.elrilix.UTME2020.di;

import com.elrilix.UTME2020.data.EdUtmeDb;
import com.elrilix.UTME2020.data.daos.LRDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvideLRDaoFactory implements Factory<LRDao> {
  private final Provider<EdUtmeDb> dbProvider;

  public DbModule_ProvideLRDaoFactory(Provider<EdUtmeDb> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public LRDao get() {
    return provideLRDao(dbProvider.get());
  }

  public static DbModule_ProvideLRDaoFactory create(Provider<EdUtmeDb> dbProvider) {
    return new DbModule_ProvideLRDaoFactory(dbProvider);
  }

  public static LRDao provideLRDao(EdUtmeDb db) {
    // checkNotNullFromProvides turns a null DAO from the module into an immediate
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(DbModule.INSTANCE.provideLRDao(db));
  }
}
