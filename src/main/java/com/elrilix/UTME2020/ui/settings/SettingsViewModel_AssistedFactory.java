/*
 * Builds a SettingsViewModel from an AppRepository and a UserDao. Both providers are stored at
 * construction and resolved only when create runs, so each call gets whatever the providers supply
 * at that moment.
 */
package com.elrilix.UTME2020.ui.settings;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.elrilix.UTME2020.data.daos.UserDao;
import com.elrilix.UTME2020.data.repositories.AppRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class SettingsViewModel_AssistedFactory implements ViewModelAssistedFactory<SettingsViewModel> {
  private final Provider<AppRepository> appRepo;

  private final Provider<UserDao> userDao;

  @Inject
  SettingsViewModel_AssistedFactory(Provider<AppRepository> appRepo, Provider<UserDao> userDao) {
    this.appRepo = appRepo;
    this.userDao = userDao;
  }

  @Override
  public SettingsViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is not passed on; the view model takes only the two dependencies, in
    // this order.
    return new SettingsViewModel(appRepo.get(), userDao.get());
  }
}
