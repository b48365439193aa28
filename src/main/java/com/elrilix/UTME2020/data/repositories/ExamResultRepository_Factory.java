/*
 * Builds ExamResultRepository objects from three dependencies: an ExamResultDataSource, a
 * SharedPreferences and a UserDao. The providers are kept in final fields and read only inside
 * get(), which passes the values to newInstance in constructor order.
 */
package com.elrilix.UTME2020.data.repositories;

import android.content.SharedPreferences;

import com.elrilix.UTME2020.data.daos.UserDao;
import com.elrilix.UTME2020.data.localDataSources.ExamResultDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExamResultRepository_Factory implements Factory<ExamResultRepository> {
  private final Provider<ExamResultDataSource> resultDataSourceProvider;

  /**
   * A SharedPreferences is requested here rather than a Context, so the preferences the repository
   * sees are decided by whichever provider binds SharedPreferences.
   */
  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<UserDao> userDaoProvider;

  public ExamResultRepository_Factory(Provider<ExamResultDataSource> resultDataSourceProvider,
      Provider<SharedPreferences> prefsProvider, Provider<UserDao> userDaoProvider) {
    this.resultDataSourceProvider = resultDataSourceProvider;
    this.prefsProvider = prefsProvider;
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public ExamResultRepository get() {
    // Every call builds a new repository; whether the data source, preferences and DAO are shared
    // depends on the providers.
    return newInstance(resultDataSourceProvider.get(), prefsProvider.get(), userDaoProvider.get());
  }

  public static ExamResultRepository_Factory create(
      Provider<ExamResultDataSource> resultDataSourceProvider,
      Provider<SharedPreferences> prefsProvider, Provider<UserDao> userDaoProvider) {
    return new ExamResultRepository_Factory(resultDataSourceProvider, prefsProvider, userDaoProvider);
  }

  public static ExamResultRepository newInstance(ExamResultDataSource resultDataSource,
      SharedPreferences prefs, UserDao userDao) {
    return new ExamResultRepository(resultDataSource, prefs, userDao);
  }
}
