/*
 * Builds QuestionRepository objects from seven dependencies: a Context, the question, subject and
 * topic local data sources, a QuestionDao, a UserDao and the remote UserDataSource. The
 * constructor or create stores the seven providers in final fields. get() resolves all seven and
 * passes them to newInstance, which calls the constructor, so a repository exists only once every
 * dependency has been obtained.
 */
package com.elrilix.UTME2020.data.repositories;

import android.content.Context;

import com.elrilix.UTME2020.data.daos.QuestionDao;
import com.elrilix.UTME2020.data.daos.UserDao;
import com.elrilix.UTME2020.data.localDataSources.QuestionDataSource;
import com.elrilix.UTME2020.data.localDataSources.SubjectDataSource;
import com.elrilix.UTME2020.data.localDataSources.TopicDataSource;
import com.elrilix.UTME2020.data.remoteDataSources.UserDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionRepository_Factory implements Factory<QuestionRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<QuestionDataSource> questionDataSourceProvider;

  /**
   * TopicDataSource_Factory also takes a SubjectDataSource provider, so the repository can end up
   * with one or two SubjectDataSource objects, depending on how that type is scoped.
   */
  private final Provider<SubjectDataSource> subjectDataSourceProvider;

  private final Provider<TopicDataSource> topicDataSourceProvider;

  private final Provider<QuestionDao> questionDaoProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<UserDataSource> userDataSourceProvider;

  public QuestionRepository_Factory(Provider<Context> contextProvider,
      Provider<QuestionDataSource> questionDataSourceProvider,
      Provider<SubjectDataSource> subjectDataSourceProvider,
      Provider<TopicDataSource> topicDataSourceProvider,
      Provider<QuestionDao> questionDaoProvider, Provider<UserDao> userDaoProvider,
      Provider<UserDataSource> userDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.questionDataSourceProvider = questionDataSourceProvider;
    this.subjectDataSourceProvider = subjectDataSourceProvider;
    this.topicDataSourceProvider = topicDataSourceProvider;
    this.questionDaoProvider = questionDaoProvider;
    this.userDaoProvider = userDaoProvider;
    this.userDataSourceProvider = userDataSourceProvider;
  }

  @Override
  public QuestionRepository get() {
    // Arguments are evaluated left to right, so providers are asked in constructor order, from
    // Context to UserDataSource. If one throws, later ones are not read and no repository is
    // built.
    return newInstance(contextProvider.get(), questionDataSourceProvider.get(), subjectDataSourceProvider.get(), topicDataSourceProvider.get(), questionDaoProvider.get(), userDaoProvider.get(), userDataSourceProvider.get());
  }

  public static QuestionRepository_Factory create(Provider<Context> contextProvider,
      Provider<QuestionDataSource> questionDataSourceProvider,
      Provider<SubjectDataSource> subjectDataSourceProvider,
      Provider<TopicDataSource> topicDataSourceProvider,
      Provider<QuestionDao> questionDaoProvider, Provider<UserDao> userDaoProvider,
      Provider<UserDataSource> userDataSourceProvider) {
    return new QuestionRepository_Factory(contextProvider, questionDataSourceProvider, subjectDataSourceProvider, topicDataSourceProvider, questionDaoProvider, userDaoProvider, userDataSourceProvider);
  }

  public static QuestionRepository newInstance(Context context,
      QuestionDataSource questionDataSource, SubjectDataSource subjectDataSource,
      TopicDataSource topicDataSource, QuestionDao questionDao, UserDao userDao,
      UserDataSource userDataSource) {
    // The parameter types are all distinct, so putting the arguments in the wrong order fails to
    // compile instead of wiring the wrong dependency.
    return new QuestionRepository(context, questionDataSource, subjectDataSource, topicDataSource, questionDao, userDao, userDataSource);
  }
}
