/*
 * Creates a UserViewModel from a UserRepository provider. The provider is resolved only inside
 * create, once per call, and the SavedStateHandle passed to create is not used.
 */
package com.elrilix.UTME2020.ui.user;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.elrilix.UTME2020.data.repositories.UserRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class UserViewModel_AssistedFactory implements ViewModelAssistedFactory<UserViewModel> {
  private final Provider<UserRepository> userRepository;

  @Inject
  UserViewModel_AssistedFactory(Provider<UserRepository> userRepository) {
    this.userRepository = userRepository;
  }

  @Override
  public UserViewModel create(SavedStateHandle handle) {
    return new UserViewModel(userRepository.get());
  }
}
