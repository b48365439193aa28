/*
 * Supplies ContentService to Dagger. get() resolves a Retrofit through the provider on every call
 * and delegates to the static provideContentService, which goes through AppModule.INSTANCE.
 */
package com.elrilix.UTME2020.di;

import com.elrilix.UTME2020.data.remote.ContentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideContentServiceFactory implements Factory<ContentService> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideContentServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ContentService get() {
    return provideContentService(retrofitProvider.get());
  }

  public static AppModule_ProvideContentServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideContentServiceFactory(retrofitProvider);
  }

  public static ContentService provideContentService(Retrofit retrofit) {
    // The null check makes a null from the module method throw immediately, so consumers of
    // ContentService always get a non-null instance.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideContentService(retrofit));
  }
}
