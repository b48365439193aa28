package com.elrilix.UTME2020.di;

import com.elrilix.UTME2020.data.remote.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory for UserService, the API that UserDataSource calls: get() asks retrofitProvider
 * for a Retrofit and hands it through the static provideUserService to AppModule, which rejects a
 * null result.
 */
public final class AppModule_ProvideUserServiceFactory implements Factory<UserService> {
  /**
   * The Retrofit is requested from this provider on each get() call, not when the factory is
   * constructed.
   */
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideUserServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserService get() {
    return provideUserService(retrofitProvider.get());
  }

  public static AppModule_ProvideUserServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideUserServiceFactory(retrofitProvider);
  }

  public static UserService provideUserService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideUserService(retrofit));
  }
}
