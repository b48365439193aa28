/*
 * Supplies ActivationService to Dagger. get() takes a Retrofit from the stored provider and hands
 * it to the static provideActivationService, which calls the shared AppModule.INSTANCE. Callers
 * that already hold a Retrofit can call the static method directly.
 */
package com.elrilix.UTME2020.di;

import com.elrilix.UTME2020.data.remote.ActivationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideActivationServiceFactory implements
    Factory<ActivationService> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideActivationServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ActivationService get() {
    return provideActivationService(retrofitProvider.get());
  }

  public static AppModule_ProvideActivationServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideActivationServiceFactory(retrofitProvider);
  }

  public static ActivationService provideActivationService(Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // missing service fails here rather than at first use.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideActivationService(retrofit));
  }
}
