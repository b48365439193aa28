/*
 * Supplies GameDataSource objects to the Dagger graph, each built from a Context and a Gson taken
 * from the two stored providers.
 */
package com.elrilix.UTME2020.data.localDataSources;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameDataSource_Factory implements Factory<GameDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public GameDataSource_Factory(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GameDataSource get() {
    // No instance is cached here, so each call constructs a new GameDataSource; any sharing comes
    // from how the providers themselves are scoped.
    return newInstance(contextProvider.get(), gsonProvider.get());
  }

  public static GameDataSource_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new GameDataSource_Factory(contextProvider, gsonProvider);
  }

  public static GameDataSource newInstance(Context context, Gson gson) {
    return new GameDataSource(context, gson);
  }
}
