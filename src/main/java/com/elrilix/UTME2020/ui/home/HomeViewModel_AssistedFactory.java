/*
 * Creates HomeViewModel instances from five providers: the application Context, a UserDao, a
 * UserRepository, an AppRepository and a NotificationRepository. The providers are stored at
 * construction and resolved only inside create, so each HomeViewModel receives whatever instances
 * those bindings' scopes yield at that moment.
 */
package com.elrilix.UTME2020.ui.home;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.elrilix.UTME2020.data.daos.UserDao;
import com.elrilix.UTME2020.data.repositories.AppRepository;
import com.elrilix.UTME2020.data.repositories.NotificationRepository;
import com.elrilix.UTME2020.data.repositories.UserRepository;

import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Inject;
import javax.inject.Provider;

public final class HomeViewModel_AssistedFactory implements ViewModelAssistedFactory<HomeViewModel> {
  private final Provider<Context> context;

  private final Provider<UserDao> userDao;

  private final Provider<UserRepository> userRepo;

  private final Provider<AppRepository> appRepository;

  private final Provider<NotificationRepository> notificationRepo;

  @Inject
  HomeViewModel_AssistedFactory(@ApplicationContext Provider<Context> context,
      Provider<UserDao> userDao, Provider<UserRepository> userRepo,
      Provider<AppRepository> appRepository, Provider<NotificationRepository> notificationRepo) {
    this.context = context;
    this.userDao = userDao;
    this.userRepo = userRepo;
    this.appRepository = appRepository;
    this.notificationRepo = notificationRepo;
  }

  @Override
  public HomeViewModel create(SavedStateHandle handle) {
    // The argument order must match HomeViewModel's constructor. The handle is unused.
    return new HomeViewModel(context.get(), userDao.get(), userRepo.get(), appRepository.get(), notificationRepo.get());
  }
}
