/*
 * Produces StudyDataSource objects for Dagger by pairing one Context and one Gson, each read from
 * its provider when get() runs.
 */
package com.elrilix.UTME2020.data.localDataSources;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StudyDataSource_Factory implements Factory<StudyDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public StudyDataSource_Factory(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public StudyDataSource get() {
    return newInstance(contextProvider.get(), gsonProvider.get());
  }

  /**
   * Calls no provider, so building the factory is cheap; dependencies are only resolved, and their
   * failures only surface, at the first get().
   */
  public static StudyDataSource_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new StudyDataSource_Factory(contextProvider, gsonProvider);
  }

  public static StudyDataSource newInstance(Context context, Gson gson) {
    return new StudyDataSource(context, gson);
  }
}
