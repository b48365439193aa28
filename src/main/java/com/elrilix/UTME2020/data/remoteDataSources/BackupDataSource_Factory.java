/*
 * Gives Dagger a way to build BackupDataSource objects around a BackupService obtained from the
 * one stored provider.
 */
package com.elrilix.UTME2020.data.remoteDataSources;

import com.elrilix.UTME2020.data.remote.BackupService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackupDataSource_Factory implements Factory<BackupDataSource> {
  private final Provider<BackupService> backupServiceProvider;

  public BackupDataSource_Factory(Provider<BackupService> backupServiceProvider) {
    this.backupServiceProvider = backupServiceProvider;
  }

  @Override
  public BackupDataSource get() {
    return newInstance(backupServiceProvider.get());
  }

  public static BackupDataSource_Factory create(Provider<BackupService> backupServiceProvider) {
    return new BackupDataSource_Factory(backupServiceProvider);
  }

  /**
   * Builds the object from a service the caller already holds; this is the same constructor call
   * that get() reaches after reading the provider.
   */
  public static BackupDataSource newInstance(BackupService backupService) {
    return new BackupDataSource(backupService);
  }
}
