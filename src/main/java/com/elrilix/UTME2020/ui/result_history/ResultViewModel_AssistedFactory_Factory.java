/*
 * Builds ResultViewModel_AssistedFactory objects for Dagger from an exam result repository
 * provider and a user DAO provider. create wraps both providers, and get forwards them to
 * newInstance, producing a new assisted factory on each call.
 */
package com.elrilix.UTME2020.ui.result_history;

import com.elrilix.UTME2020.data.daos.UserDao;
import com.elrilix.UTME2020.data.repositories.ExamResultRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResultViewModel_AssistedFactory_Factory implements Factory<ResultViewModel_AssistedFactory> {
  private final Provider<ExamResultRepository> repoProvider;

  private final Provider<UserDao> userDaoProvider;

  public ResultViewModel_AssistedFactory_Factory(Provider<ExamResultRepository> repoProvider,
      Provider<UserDao> userDaoProvider) {
    this.repoProvider = repoProvider;
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public ResultViewModel_AssistedFactory get() {
    // The providers go through unresolved, so this call fetches nothing from either of them.
    return newInstance(repoProvider, userDaoProvider);
  }

  public static ResultViewModel_AssistedFactory_Factory create(
      javax.inject.Provider<ExamResultRepository> repoProvider,
      javax.inject.Provider<UserDao> userDaoProvider) {
    return new ResultViewModel_AssistedFactory_Factory(repoProvider, userDaoProvider);
  }

  public static ResultViewModel_AssistedFactory newInstance(
      Provider<ExamResultRepository> repoProvider, Provider<UserDao> userDaoProvider) {
    // Being static, it can build an assisted factory straight from the providers, without creating
    // this wrapper first.
    return new ResultViewModel_AssistedFactory(repoProvider, userDaoProvider);
  }
}
