/*
 * Builds TopicDataSource objects from three dependencies: a Context, a SubjectDataSource and a
 * Gson. The factory holds only their providers. get() resolves all three in constructor order and
 * passes them to newInstance, which calls the constructor.
 */
package com.elrilix.UTME2020.data.localDataSources;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TopicDataSource_Factory implements Factory<TopicDataSource> {
  private final Provider<Context> contextProvider;

  /**
   * Read on each get(), so the SubjectDataSource handed over is whatever this provider returns at
   * that moment, shared or new depending on its scope.
   */
  private final Provider<SubjectDataSource> subjectDataSourceProvider;

  private final Provider<Gson> gsonProvider;

  public TopicDataSource_Factory(Provider<Context> contextProvider,
      Provider<SubjectDataSource> subjectDataSourceProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.subjectDataSourceProvider = subjectDataSourceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public TopicDataSource get() {
    return newInstance(contextProvider.get(), subjectDataSourceProvider.get(), gsonProvider.get());
  }

  public static TopicDataSource_Factory create(Provider<Context> contextProvider,
      Provider<SubjectDataSource> subjectDataSourceProvider, Provider<Gson> gsonProvider) {
    return new TopicDataSource_Factory(contextProvider, subjectDataSourceProvider, gsonProvider);
  }

  public static TopicDataSource newInstance(Context context, SubjectDataSource subjectDataSource,
      Gson gson) {
    return new TopicDataSource(context, subjectDataSource, gson);
  }
}
