/*
 * Creates GameViewModel instances, fetching one GameRepository and one UserDao from their
 * providers on each create call and passing them in that order to the constructor. The
 * SavedStateHandle argument is not used.
 */
package com.elrilix.UTME2020.ui.game;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.elrilix.UTME2020.data.daos.UserDao;
import com.elrilix.UTME2020.data.repositories.GameRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class GameViewModel_AssistedFactory implements ViewModelAssistedFactory<GameViewModel> {
  private final Provider<GameRepository> repo;

  private final Provider<UserDao> userDao;

  @Inject
  GameViewModel_AssistedFactory(Provider<GameRepository> repo, Provider<UserDao> userDao) {
    this.repo = repo;
    this.userDao = userDao;
  }

  @Override
  public GameViewModel create(SavedStateHandle handle) {
    return new GameViewModel(repo.get(), userDao.get());
  }
}
