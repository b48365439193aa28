/*
 * Dagger factory for OkHttpClient: get() pulls an HttpLoggingInterceptor from loggerProvider on
 * each call and passes it to AppModule.provideClient. The static provideClient lets callers skip
 * the factory object, and checkNotNullFromProvides turns a null from AppModule into an immediate
 * failure rather than a null client.
 */
package com.elrilix.UTME2020.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class AppModule_ProvideClientFactory implements Factory<OkHttpClient> {
  private final Provider<HttpLoggingInterceptor> loggerProvider;

  public AppModule_ProvideClientFactory(Provider<HttpLoggingInterceptor> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideClient(loggerProvider.get());
  }

  public static AppModule_ProvideClientFactory create(Provider<HttpLoggingInterceptor> loggerProvider) {
    return new AppModule_ProvideClientFactory(loggerProvider);
  }

  public static OkHttpClient provideClient(HttpLoggingInterceptor logger) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideClient(logger));
  }
}
