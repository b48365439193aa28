/*
 * Supplies UserDao to Dagger. get() takes an EdUtmeDb from the provider and asks DbModule.INSTANCE
 * for the DAO through the static provideUserDao.
 */
package com.elrilix.UTME2020.di;

import com.elrilix.UTME2020.data.EdUtmeDb;
import com.elrilix.UTME2020.data.daos.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvideUserDaoFactory implements Factory<UserDao> {
  private final Provider<EdUtmeDb> dbProvider;

  public DbModule_ProvideUserDaoFactory(Provider<EdUtmeDb> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public UserDao get() {
    return provideUserDao(dbProvider.get());
  }

  public static DbModule_ProvideUserDaoFactory create(Provider<EdUtmeDb> dbProvider) {
    return new DbModule_ProvideUserDaoFactory(dbProvider);
  }

  public static UserDao provideUserDao(EdUtmeDb db) {
    // A null result from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(DbModule.INSTANCE.provideUserDao(db));
  }
}
