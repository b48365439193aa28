package com.elrilix.UTME2020.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Dagger factory for Retrofit: get() takes a client from clientProvider and passes it through the
 * static provideRetrofit to AppModule, failing at once on a null result.
 */
public final class AppModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  /**
   * A Provider rather than a client, so the client is fetched each time get() runs, not when the
   * factory is made.
   */
  private final Provider<OkHttpClient> clientProvider;

  public AppModule_ProvideRetrofitFactory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(clientProvider.get());
  }

  public static AppModule_ProvideRetrofitFactory create(Provider<OkHttpClient> clientProvider) {
    return new AppModule_ProvideRetrofitFactory(clientProvider);
  }

  public static Retrofit provideRetrofit(OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRetrofit(client));
  }
}
