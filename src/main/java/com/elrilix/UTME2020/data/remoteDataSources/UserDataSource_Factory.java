/*
 * Supplies UserDataSource objects, each wrapping the UserService that the stored provider returns
 * when get() is called.
 */
package com.elrilix.UTME2020.data.remoteDataSources;

import com.elrilix.UTME2020.data.remote.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserDataSource_Factory implements Factory<UserDataSource> {
  private final Provider<UserService> userServiceProvider;

  public UserDataSource_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public UserDataSource get() {
    return newInstance(userServiceProvider.get());
  }

  /**
   * Only wraps the provider; the UserService is not requested until get() is first called.
   */
  public static UserDataSource_Factory create(Provider<UserService> userServiceProvider) {
    return new UserDataSource_Factory(userServiceProvider);
  }

  public static UserDataSource newInstance(UserService userService) {
    return new UserDataSource(userService);
  }
}
