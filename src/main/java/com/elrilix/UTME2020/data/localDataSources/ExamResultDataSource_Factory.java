/*
 * Supplies ExamResultDataSource objects to the Dagger graph from a Context provider and a Gson
 * provider. create only wraps the providers, and nothing is resolved until get() asks each one for
 * a value and hands both to newInstance.
 */
package com.elrilix.UTME2020.data.localDataSources;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExamResultDataSource_Factory implements Factory<ExamResultDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public ExamResultDataSource_Factory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ExamResultDataSource get() {
    // Java evaluates arguments left to right, so Context is fetched before Gson. A new object is
    // built on every call.
    return newInstance(contextProvider.get(), gsonProvider.get());
  }

  public static ExamResultDataSource_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new ExamResultDataSource_Factory(contextProvider, gsonProvider);
  }

  public static ExamResultDataSource newInstance(Context context, Gson gson) {
    return new ExamResultDataSource(context, gson);
  }
}
