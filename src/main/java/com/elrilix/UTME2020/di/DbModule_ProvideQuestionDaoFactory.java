/*
 * Supplies QuestionDao to Dagger. get() resolves the EdUtmeDb through the provider and delegates
 * to DbModule.INSTANCE.provideQuestionDao via the static method.
 */
package com.elrilix.UTME2020.di;

import com.elrilix.UTME2020.data.EdUtmeDb;
import com.elrilix.UTME2020.data.daos.QuestionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvideQuestionDaoFactory implements Factory<QuestionDao> {
  private final Provider<EdUtmeDb> dbProvider;

  public DbModule_ProvideQuestionDaoFactory(Provider<EdUtmeDb> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public QuestionDao get() {
    return provideQuestionDao(dbProvider.get());
  }

  public static DbModule_ProvideQuestionDaoFactory create(Provider<EdUtmeDb> dbProvider) {
    return new DbModule_ProvideQuestionDaoFactory(dbProvider);
  }

  public static QuestionDao provideQuestionDao(EdUtmeDb db) {
    // A null DAO from the module is rejected with a NullPointerException before it reaches any
    // caller.
    return Preconditions.checkNotNullFromProvides(DbModule.INSTANCE.provideQuestionDao(db));
  }
}
