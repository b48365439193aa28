/*
 * Builds ContentDataSource objects for Dagger, wrapping a ContentService read from the provider
 * kept in the single final field.
 */
package com.elrilix.UTME2020.data.remoteDataSources;

import com.elrilix.UTME2020.data.remote.ContentService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentDataSource_Factory implements Factory<ContentDataSource> {
  private final Provider<ContentService> contentServiceProvider;

  public ContentDataSource_Factory(Provider<ContentService> contentServiceProvider) {
    this.contentServiceProvider = contentServiceProvider;
  }

  @Override
  public ContentDataSource get() {
    // A new ContentDataSource is made on every call; nothing here caches it, so sharing one
    // instance depends on the provider's scope.
    return newInstance(contentServiceProvider.get());
  }

  public static ContentDataSource_Factory create(
      Provider<ContentService> contentServiceProvider) {
    return new ContentDataSource_Factory(contentServiceProvider);
  }

  public static ContentDataSource newInstance(ContentService contentService) {
    return new ContentDataSource(contentService);
  }
}
