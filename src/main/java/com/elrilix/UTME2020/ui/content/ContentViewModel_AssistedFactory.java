/*
 * Builds ContentViewModel instances for the keyed ViewModel factory map. It holds three Providers,
 * one for a Context and two for repositories, and resolves them only inside create.
 */
package com.elrilix.UTME2020.ui.content;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.elrilix.UTME2020.data.repositories.ContentRepository;
import com.elrilix.UTME2020.data.repositories.NotificationRepository;

import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Creates a ContentViewModel with the application Context, as its constructor asks; the handle goes
 * unused.
 */
public final class ContentViewModel_AssistedFactory implements ViewModelAssistedFactory<ContentViewModel> {
  private final Provider<Context> context;

  private final Provider<ContentRepository> repo;

  private final Provider<NotificationRepository> notificationRepo;

  @Inject
  ContentViewModel_AssistedFactory(@ApplicationContext Provider<Context> context,
      Provider<ContentRepository> repo, Provider<NotificationRepository> notificationRepo) {
    this.context = context;
    this.repo = repo;
    this.notificationRepo = notificationRepo;
  }

  @Override
  public ContentViewModel create(SavedStateHandle handle) {
    // The argument order follows the ContentViewModel constructor: context, content repository,
    // notification repository. Each Provider is asked again on every call.
    return new ContentViewModel(context.get(), repo.get(), notificationRepo.get());
  }
}
