/*
 * Builds ContentRepository objects from a Context, a ContentDataSource and an AppRepository, each
 * taken from a stored provider when get() runs. create and the constructor only hold the
 * providers. newInstance is the single place the constructor is called, used both by get() and by
 * callers that already hold the three values.
 */
package com.elrilix.UTME2020.data.repositories;

import android.content.Context;

import com.elrilix.UTME2020.data.remoteDataSources.ContentDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentRepository_Factory implements Factory<ContentRepository> {
  private final Provider<Context> contextProvider;

  /**
   * Each get() asks this provider again, so a new or shared ContentDataSource may be supplied,
   * depending on how the provider is scoped.
   */
  private final Provider<ContentDataSource> contentDsProvider;

  private final Provider<AppRepository> appRepoProvider;

  public ContentRepository_Factory(Provider<Context> contextProvider,
      Provider<ContentDataSource> contentDsProvider, Provider<AppRepository> appRepoProvider) {
    this.contextProvider = contextProvider;
    this.contentDsProvider = contentDsProvider;
    this.appRepoProvider = appRepoProvider;
  }

  @Override
  public ContentRepository get() {
    return newInstance(contextProvider.get(), contentDsProvider.get(), appRepoProvider.get());
  }

  public static ContentRepository_Factory create(Provider<Context> contextProvider,
      Provider<ContentDataSource> contentDsProvider, Provider<AppRepository> appRepoProvider) {
    return new ContentRepository_Factory(contextProvider, contentDsProvider, appRepoProvider);
  }

  public static ContentRepository newInstance(Context context, ContentDataSource contentDs,
      AppRepository appRepo) {
    return new ContentRepository(context, contentDs, appRepo);
  }
}
