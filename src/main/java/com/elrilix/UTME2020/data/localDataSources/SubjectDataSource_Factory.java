/*
 * Supplies SubjectDataSource objects, which the topic data source and several repositories take as
 * a dependency, from a Context provider and a Gson provider.
 */
package com.elrilix.UTME2020.data.localDataSources;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubjectDataSource_Factory implements Factory<SubjectDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public SubjectDataSource_Factory(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SubjectDataSource get() {
    // Each call reads the providers afresh and builds a new SubjectDataSource; the factory itself
    // keeps no instance between calls.
    return newInstance(contextProvider.get(), gsonProvider.get());
  }

  public static SubjectDataSource_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new SubjectDataSource_Factory(contextProvider, gsonProvider);
  }

  public static SubjectDataSource newInstance(Context context, Gson gson) {
    return new SubjectDataSource(context, gson);
  }
}
