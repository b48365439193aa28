/*
 * Sets the two injectable fields of a ContentIntentService: a ContentRepository and a
 * NotificationRepository. The constructor stores a provider for each. injectMembers resolves both
 * providers and assigns the results through static setters that write the service's fields
 * directly.
 */
package com.elrilix.UTME2020.services;

import com.elrilix.UTME2020.data.repositories.ContentRepository;
import com.elrilix.UTME2020.data.repositories.NotificationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContentIntentService_MembersInjector implements MembersInjector<ContentIntentService> {
  private final Provider<ContentRepository> contentRepoProvider;

  private final Provider<NotificationRepository> notificationRepoProvider;

  public ContentIntentService_MembersInjector(Provider<ContentRepository> contentRepoProvider,
      Provider<NotificationRepository> notificationRepoProvider) {
    this.contentRepoProvider = contentRepoProvider;
    this.notificationRepoProvider = notificationRepoProvider;
  }

  public static MembersInjector<ContentIntentService> create(
      Provider<ContentRepository> contentRepoProvider,
      Provider<NotificationRepository> notificationRepoProvider) {
    return new ContentIntentService_MembersInjector(contentRepoProvider, notificationRepoProvider);
  }

  /**
   * The content repository is assigned before the notification repository. If the first provider
   * throws, notificationRepo is left unchanged. Calling this again replaces both fields with fresh
   * provider results.
   */
  @Override
  public void injectMembers(ContentIntentService instance) {
    injectContentRepo(instance, contentRepoProvider.get());
    injectNotificationRepo(instance, notificationRepoProvider.get());
  }

  /**
   * The static setters can also be called alone, for example to set one repository without
   * resolving the other provider. No null check is made.
   */
  public static void injectContentRepo(ContentIntentService instance,
      ContentRepository contentRepo) {
    instance.contentRepo = contentRepo;
  }

  public static void injectNotificationRepo(ContentIntentService instance,
      NotificationRepository notificationRepo) {
    instance.notificationRepo = notificationRepo;
  }
}
