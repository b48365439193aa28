/*
 * Supplies the EdUtmeDb database to Dagger from a Context. get() resolves the context and passes
 * it to DbModule.INSTANCE.provideDatabase through the static provideDatabase. The DAO factories in
 * this package take their database from a provider of this type.
 */
package com.elrilix.UTME2020.di;

import android.content.Context;

import com.elrilix.UTME2020.data.EdUtmeDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvideDatabaseFactory implements Factory<EdUtmeDb> {
  private final Provider<Context> contextProvider;

  public DbModule_ProvideDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EdUtmeDb get() {
    return provideDatabase(contextProvider.get());
  }

  public static DbModule_ProvideDatabaseFactory create(Provider<Context> contextProvider) {
    return new DbModule_ProvideDatabaseFactory(contextProvider);
  }

  public static EdUtmeDb provideDatabase(Context context) {
    // A null database from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(DbModule.INSTANCE.provideDatabase(context));
  }
}
