/*
 * Supplies UserViewModel_AssistedFactory instances and holds only the UserRepository provider. get
 * hands that provider, unresolved, to newInstance, so the repository is fetched only when the
 * assisted factory's create runs. Every get returns a new factory, and the static create just
 * wraps the provider.
 */
package com.elrilix.UTME2020.ui.user;

import com.elrilix.UTME2020.data.repositories.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserViewModel_AssistedFactory_Factory implements Factory<UserViewModel_AssistedFactory> {
  private final Provider<UserRepository> userRepositoryProvider;

  public UserViewModel_AssistedFactory_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public UserViewModel_AssistedFactory get() {
    return newInstance(userRepositoryProvider);
  }

  public static UserViewModel_AssistedFactory_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new UserViewModel_AssistedFactory_Factory(userRepositoryProvider);
  }

  public static UserViewModel_AssistedFactory newInstance(
      Provider<UserRepository> userRepository) {
    return new UserViewModel_AssistedFactory(userRepository);
  }
}
