/*
 * Dagger factory for HttpLoggingInterceptor; get() and the static provideLogger both call
 * AppModule.provideLogger and fail at once if it returns null.
 */
package com.elrilix.UTME2020.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class AppModule_ProvideLoggerFactory implements Factory<HttpLoggingInterceptor> {
  @Override
  public HttpLoggingInterceptor get() {
    return provideLogger();
  }

  public static AppModule_ProvideLoggerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HttpLoggingInterceptor provideLogger() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLogger());
  }

  /**
   * The holder class is loaded only when create() first reads it, so the single factory is built
   * lazily.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideLoggerFactory INSTANCE = new AppModule_ProvideLoggerFactory();
  }
}
