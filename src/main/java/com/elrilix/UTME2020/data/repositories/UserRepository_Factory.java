/*
 * Builds UserRepository objects for Dagger from three providers: a UserDao, an
 * ExamResultRepository and a UserDataSource. get() takes one value from each provider and passes
 * them to newInstance, which calls the UserRepository constructor with the arguments in that
 * order.
 */
package com.elrilix.UTME2020.data.repositories;

import com.elrilix.UTME2020.data.daos.UserDao;
import com.elrilix.UTME2020.data.remoteDataSources.UserDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<UserDao> userDaoProvider;

  private final Provider<ExamResultRepository> resultRepoProvider;

  private final Provider<UserDataSource> userDataSourceProvider;

  public UserRepository_Factory(Provider<UserDao> userDaoProvider,
      Provider<ExamResultRepository> resultRepoProvider,
      Provider<UserDataSource> userDataSourceProvider) {
    this.userDaoProvider = userDaoProvider;
    this.resultRepoProvider = resultRepoProvider;
    this.userDataSourceProvider = userDataSourceProvider;
  }

  @Override
  public UserRepository get() {
    // Each call asks all three providers again and constructs a new UserRepository, so whether two
    // repositories share a DAO or data source depends on how those providers are scoped.
    return newInstance(userDaoProvider.get(), resultRepoProvider.get(), userDataSourceProvider.get());
  }

  public static UserRepository_Factory create(Provider<UserDao> userDaoProvider,
      Provider<ExamResultRepository> resultRepoProvider,
      Provider<UserDataSource> userDataSourceProvider) {
    return new UserRepository_Factory(userDaoProvider, resultRepoProvider, userDataSourceProvider);
  }

  public static UserRepository newInstance(UserDao userDao, ExamResultRepository resultRepo,
      UserDataSource userDataSource) {
    return new UserRepository(userDao, resultRepo, userDataSource);
  }
}
