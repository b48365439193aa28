/*
 * Lets Dagger build QuestionDataSource objects: the constructor or create keeps the Context and
 * Gson providers, and get() resolves both and delegates to newInstance.
 */
package com.elrilix.UTME2020.data.localDataSources;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionDataSource_Factory implements Factory<QuestionDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public QuestionDataSource_Factory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public QuestionDataSource get() {
    return newInstance(contextProvider.get(), gsonProvider.get());
  }

  public static QuestionDataSource_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new QuestionDataSource_Factory(contextProvider, gsonProvider);
  }

  /**
   * Skips the providers entirely, so callers that already hold a Context and a Gson can build the
   * object directly, with the same constructor call get() uses.
   */
  public static QuestionDataSource newInstance(Context context, Gson gson) {
    return new QuestionDataSource(context, gson);
  }
}
