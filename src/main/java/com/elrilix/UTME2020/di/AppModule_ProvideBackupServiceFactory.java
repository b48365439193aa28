/*
 * Supplies BackupService to Dagger by taking a Retrofit from its provider and passing it to the
 * module method on AppModule.INSTANCE. The static provideBackupService lets a caller skip the
 * provider and pass a Retrofit directly.
 */
package com.elrilix.UTME2020.di;

import com.elrilix.UTME2020.data.remote.BackupService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideBackupServiceFactory implements Factory<BackupService> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideBackupServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BackupService get() {
    return provideBackupService(retrofitProvider.get());
  }

  public static AppModule_ProvideBackupServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideBackupServiceFactory(retrofitProvider);
  }

  public static BackupService provideBackupService(Retrofit retrofit) {
    // A null return from the module method raises a NullPointerException here instead of reaching
    // the injected code.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBackupService(retrofit));
  }
}
