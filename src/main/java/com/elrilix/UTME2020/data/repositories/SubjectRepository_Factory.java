/*
 * Supplies SubjectRepository objects built from a Context and a SubjectDataSource, each read from
 * its stored provider inside get().
 */
package com.elrilix.UTME2020.data.repositories;

import android.content.Context;

import com.elrilix.UTME2020.data.localDataSources.SubjectDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubjectRepository_Factory implements Factory<SubjectRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<SubjectDataSource> dataSourceProvider;

  public SubjectRepository_Factory(Provider<Context> contextProvider,
      Provider<SubjectDataSource> dataSourceProvider) {
    this.contextProvider = contextProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public SubjectRepository get() {
    // Context is resolved before the data source, following the argument order, and a new
    // SubjectRepository is constructed per call.
    return newInstance(contextProvider.get(), dataSourceProvider.get());
  }

  public static SubjectRepository_Factory create(Provider<Context> contextProvider,
      Provider<SubjectDataSource> dataSourceProvider) {
    return new SubjectRepository_Factory(contextProvider, dataSourceProvider);
  }

  /**
   * Takes ready dependencies and calls the constructor directly; get() is a thin wrapper that
   * reads the providers first.
   */
  public static SubjectRepository newInstance(Context context, SubjectDataSource dataSource) {
    return new SubjectRepository(context, dataSource);
  }
}
