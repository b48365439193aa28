/*
 * Builds NotificationViewModel_AssistedFactory objects for Dagger from a notification repository
 * provider and a recommendation repository provider. create stores both providers in a new
 * factory, and each get passes them to newInstance, which constructs a separate assisted factory.
 */
package com.elrilix.UTME2020.ui.notification;

import com.elrilix.UTME2020.data.repositories.NotificationRepository;
import com.elrilix.UTME2020.data.repositories.RecommendationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationViewModel_AssistedFactory_Factory implements Factory<NotificationViewModel_AssistedFactory> {
  private final Provider<NotificationRepository> repoProvider;

  private final Provider<RecommendationRepository> recommendationRepositoryProvider;

  public NotificationViewModel_AssistedFactory_Factory(Provider<NotificationRepository> repoProvider,
      Provider<RecommendationRepository> recommendationRepositoryProvider) {
    this.repoProvider = repoProvider;
    this.recommendationRepositoryProvider = recommendationRepositoryProvider;
  }

  @Override
  public NotificationViewModel_AssistedFactory get() {
    // Nothing is cached here: each call yields a distinct assisted factory, yet all of them share
    // the same two stored provider objects.
    return newInstance(repoProvider, recommendationRepositoryProvider);
  }

  public static NotificationViewModel_AssistedFactory_Factory create(
      javax.inject.Provider<NotificationRepository> repoProvider,
      javax.inject.Provider<RecommendationRepository> recommendationRepositoryProvider) {
    return new NotificationViewModel_AssistedFactory_Factory(repoProvider, recommendationRepositoryProvider);
  }

  public static NotificationViewModel_AssistedFactory newInstance(
      Provider<NotificationRepository> repoProvider,
      Provider<RecommendationRepository> recommendationRepositoryProvider) {
    // Passes the providers themselves rather than the results of Provider.get, so no repository is
    // looked up while the assisted factory is built.
    return new NotificationViewModel_AssistedFactory(repoProvider, recommendationRepositoryProvider);
  }
}
