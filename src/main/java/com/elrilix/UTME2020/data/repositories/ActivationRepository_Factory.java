/*
 * Builds ActivationRepository objects for Dagger from an ActivationDataSource, an AppRepository
 * and a Context. The three providers are kept in final fields. get() reads them in constructor
 * order and passes the values to newInstance, so each repository sits on top of both the remote
 * data source and the app repository.
 */
package com.elrilix.UTME2020.data.repositories;

import android.content.Context;

import com.elrilix.UTME2020.data.remoteDataSources.ActivationDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivationRepository_Factory implements Factory<ActivationRepository> {
  private final Provider<ActivationDataSource> dataSourceProvider;

  private final Provider<AppRepository> appRepoProvider;

  private final Provider<Context> contextProvider;

  public ActivationRepository_Factory(Provider<ActivationDataSource> dataSourceProvider,
      Provider<AppRepository> appRepoProvider, Provider<Context> contextProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.appRepoProvider = appRepoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ActivationRepository get() {
    // Data source, app repository, then context: Java evaluates these arguments left to right, so
    // that is the order in which the providers are asked.
    return newInstance(dataSourceProvider.get(), appRepoProvider.get(), contextProvider.get());
  }

  public static ActivationRepository_Factory create(
      Provider<ActivationDataSource> dataSourceProvider, Provider<AppRepository> appRepoProvider,
      Provider<Context> contextProvider) {
    return new ActivationRepository_Factory(dataSourceProvider, appRepoProvider, contextProvider);
  }

  public static ActivationRepository newInstance(ActivationDataSource dataSource,
      AppRepository appRepo, Context context) {
    return new ActivationRepository(dataSource, appRepo, context);
  }
}
