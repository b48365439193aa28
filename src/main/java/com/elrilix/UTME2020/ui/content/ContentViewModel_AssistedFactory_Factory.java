/*
 * Supplies ContentViewModel_AssistedFactory instances to the graph. The three Providers are stored
 * once, and each get builds a new assisted factory around those same Providers without resolving
 * them.
 */
package com.elrilix.UTME2020.ui.content;

import android.content.Context;

import com.elrilix.UTME2020.data.repositories.ContentRepository;
import com.elrilix.UTME2020.data.repositories.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentViewModel_AssistedFactory_Factory implements Factory<ContentViewModel_AssistedFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<ContentRepository> repoProvider;

  private final Provider<NotificationRepository> notificationRepoProvider;

  public ContentViewModel_AssistedFactory_Factory(Provider<Context> contextProvider,
      Provider<ContentRepository> repoProvider,
      Provider<NotificationRepository> notificationRepoProvider) {
    this.contextProvider = contextProvider;
    this.repoProvider = repoProvider;
    this.notificationRepoProvider = notificationRepoProvider;
  }

  @Override
  public ContentViewModel_AssistedFactory get() {
    // This passes the Providers rather than their values, so the Context and repositories stay
    // unresolved until create.
    return newInstance(contextProvider, repoProvider, notificationRepoProvider);
  }

  /**
   * This static entry point for wiring code is equivalent to the constructor and keeps the same
   * parameter order.
   */
  public static ContentViewModel_AssistedFactory_Factory create(Provider<Context> contextProvider,
      Provider<ContentRepository> repoProvider,
      Provider<NotificationRepository> notificationRepoProvider) {
    return new ContentViewModel_AssistedFactory_Factory(contextProvider, repoProvider, notificationRepoProvider);
  }

  /**
   * Builds the assisted factory directly from the Providers; get uses it, and it needs no Factory
   * instance.
   */
  public static ContentViewModel_AssistedFactory newInstance(Provider<Context> contextProvider,
      Provider<ContentRepository> repoProvider,
      Provider<NotificationRepository> notificationRepoProvider) {
    return new ContentViewModel_AssistedFactory(contextProvider, repoProvider, notificationRepoProvider);
  }
}
