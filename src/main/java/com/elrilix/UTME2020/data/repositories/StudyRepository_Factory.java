/*
 * Builds StudyRepository objects from a Context, a SharedPreferences and a StudyDataSource. The
 * constructor or create only keeps the providers. get() resolves them in constructor order and
 * hands them to newInstance, which calls the constructor, so each call yields a new repository.
 */
package com.elrilix.UTME2020.data.repositories;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrilix.UTME2020.data.localDataSources.StudyDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StudyRepository_Factory implements Factory<StudyRepository> {
  private final Provider<Context> contextProvider;

  /**
   * Both a Context and a SharedPreferences are injected, so which preferences the repository uses
   * is decided by the SharedPreferences binding, not derived here from the Context.
   */
  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<StudyDataSource> dataSourceProvider;

  public StudyRepository_Factory(Provider<Context> contextProvider,
      Provider<SharedPreferences> prefsProvider, Provider<StudyDataSource> dataSourceProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public StudyRepository get() {
    return newInstance(contextProvider.get(), prefsProvider.get(), dataSourceProvider.get());
  }

  public static StudyRepository_Factory create(Provider<Context> contextProvider,
      Provider<SharedPreferences> prefsProvider, Provider<StudyDataSource> dataSourceProvider) {
    return new StudyRepository_Factory(contextProvider, prefsProvider, dataSourceProvider);
  }

  public static StudyRepository newInstance(Context context, SharedPreferences prefs,
      StudyDataSource dataSource) {
    return new StudyRepository(context, prefs, dataSource);
  }
}
