/*
 * Builds ActivationViewModel instances for the keyed ViewModel factory map. It holds one Provider
 * for each dependency and resolves all three only when create is called.
 */
package com.elrilix.UTME2020.ui.activation;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.elrilix.UTME2020.data.daos.UserDao;
import com.elrilix.UTME2020.data.repositories.ActivationRepository;
import com.elrilix.UTME2020.data.repositories.AppRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class ActivationViewModel_AssistedFactory implements ViewModelAssistedFactory<ActivationViewModel> {
  private final Provider<ActivationRepository> repo;

  private final Provider<UserDao> userDao;

  private final Provider<AppRepository> appRepo;

  @Inject
  ActivationViewModel_AssistedFactory(Provider<ActivationRepository> repo, Provider<UserDao> userDao,
      Provider<AppRepository> appRepo) {
    this.repo = repo;
    this.userDao = userDao;
    this.appRepo = appRepo;
  }

  @Override
  public ActivationViewModel create(SavedStateHandle handle) {
    // Each call asks every Provider again, so repeated creates get whatever each binding's scope
    // yields. The SavedStateHandle is not passed on, and the argument order must match the
    // ActivationViewModel constructor: repository, DAO, app repository.
    return new ActivationViewModel(repo.get(), userDao.get(), appRepo.get());
  }
}
