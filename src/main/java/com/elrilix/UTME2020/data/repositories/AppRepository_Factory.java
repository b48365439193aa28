/*
 * Supplies AppRepository objects, which the activation and content repositories take as a
 * dependency, from a Context provider and a Gson provider.
 */
package com.elrilix.UTME2020.data.repositories;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppRepository_Factory implements Factory<AppRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public AppRepository_Factory(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AppRepository get() {
    // Both providers are read on every call and a new AppRepository is constructed; the factory
    // keeps no instance.
    return newInstance(contextProvider.get(), gsonProvider.get());
  }

  public static AppRepository_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new AppRepository_Factory(contextProvider, gsonProvider);
  }

  public static AppRepository newInstance(Context context, Gson gson) {
    return new AppRepository(context, gson);
  }
}
