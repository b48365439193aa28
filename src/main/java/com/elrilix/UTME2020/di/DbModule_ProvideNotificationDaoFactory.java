/*
 * Supplies NotificationDao to Dagger. get() obtains an EdUtmeDb from its provider and hands it to
 * the static provideNotificationDao, which asks DbModule.INSTANCE for the DAO.
 */
package com.elrilix.UTME2020.di;

import com.elrilix.UTME2020.data.EdUtmeDb;
import com.elrilix.UTME2020.data.daos.NotificationDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvideNotificationDaoFactory implements Factory<NotificationDao> {
  private final Provider<EdUtmeDb> dbProvider;

  public DbModule_ProvideNotificationDaoFactory(Provider<EdUtmeDb> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public NotificationDao get() {
    return provideNotificationDao(dbProvider.get());
  }

  public static DbModule_ProvideNotificationDaoFactory create(Provider<EdUtmeDb> dbProvider) {
    return new DbModule_ProvideNotificationDaoFactory(dbProvider);
  }

  public static NotificationDao provideNotificationDao(EdUtmeDb db) {
    // A null from the module method throws here, so code that injects NotificationDao never has to
    // check for null.
    return Preconditions.checkNotNullFromProvides(DbModule.INSTANCE.provideNotificationDao(db));
  }
}
