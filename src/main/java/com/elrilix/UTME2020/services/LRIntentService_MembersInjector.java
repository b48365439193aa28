/*
 * Sets the nine injectable fields of an LRIntentService. The constructor stores one provider per
 * dependency: topic and exam-result data sources, the Study, Notification, Question,
 * Recommendation, Content and App repositories, and a SharedPreferences. injectMembers resolves
 * each provider once and assigns the value through a static setter that writes the service field
 * directly. The constructor, create and injectMembers all take or use the dependencies in the same
 * order.
 */
package com.elrilix.UTME2020.services;

import android.content.SharedPreferences;

import com.elrilix.UTME2020.data.localDataSources.ExamResultDataSource;
import com.elrilix.UTME2020.data.localDataSources.TopicDataSource;
import com.elrilix.UTME2020.data.repositories.AppRepository;
import com.elrilix.UTME2020.data.repositories.ContentRepository;
import com.elrilix.UTME2020.data.repositories.NotificationRepository;
import com.elrilix.UTME2020.data.repositories.QuestionRepository;
import com.elrilix.UTME2020.data.repositories.RecommendationRepository;
import com.elrilix.UTME2020.data.repositories.StudyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LRIntentService_MembersInjector implements MembersInjector<LRIntentService> {
  private final Provider<TopicDataSource> topicDataSourceProvider;

  private final Provider<ExamResultDataSource> resultDataSourceProvider;

  private final Provider<StudyRepository> studyRepoProvider;

  private final Provider<NotificationRepository> notificationRepoProvider;

  private final Provider<QuestionRepository> questionRepoProvider;

  private final Provider<RecommendationRepository> recommendationRepositoryProvider;

  private final Provider<ContentRepository> contentRepositoryProvider;

  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<AppRepository> appRepoProvider;

  /**
   * Argument order matters: several parameters share the Provider type with different type
   * arguments, and only that order decides which provider feeds which field. The providers are not
   * called here.
   */
  public LRIntentService_MembersInjector(Provider<TopicDataSource> topicDataSourceProvider,
      Provider<ExamResultDataSource> resultDataSourceProvider,
      Provider<StudyRepository> studyRepoProvider,
      Provider<NotificationRepository> notificationRepoProvider,
      Provider<QuestionRepository> questionRepoProvider,
      Provider<RecommendationRepository> recommendationRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<SharedPreferences> prefsProvider, Provider<AppRepository> appRepoProvider) {
    this.topicDataSourceProvider = topicDataSourceProvider;
    this.resultDataSourceProvider = resultDataSourceProvider;
    this.studyRepoProvider = studyRepoProvider;
    this.notificationRepoProvider = notificationRepoProvider;
    this.questionRepoProvider = questionRepoProvider;
    this.recommendationRepositoryProvider = recommendationRepositoryProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.prefsProvider = prefsProvider;
    this.appRepoProvider = appRepoProvider;
  }

  /**
   * create forwards its nine providers to the constructor in the same order.
   */
  public static MembersInjector<LRIntentService> create(
      Provider<TopicDataSource> topicDataSourceProvider,
      Provider<ExamResultDataSource> resultDataSourceProvider,
      Provider<StudyRepository> studyRepoProvider,
      Provider<NotificationRepository> notificationRepoProvider,
      Provider<QuestionRepository> questionRepoProvider,
      Provider<RecommendationRepository> recommendationRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<SharedPreferences> prefsProvider, Provider<AppRepository> appRepoProvider) {
    return new LRIntentService_MembersInjector(topicDataSourceProvider, resultDataSourceProvider, studyRepoProvider, notificationRepoProvider, questionRepoProvider, recommendationRepositoryProvider, contentRepositoryProvider, prefsProvider, appRepoProvider);
  }

  /**
   * Calls run top to bottom, from topicDataSource to appRepo. If, say, the fifth provider
   * (recommendations) throws, the first four fields are set and the last five keep their earlier
   * values. Repeating the call asks every provider again and overwrites every field.
   */
  @Override
  public void injectMembers(LRIntentService instance) {
    injectTopicDataSource(instance, topicDataSourceProvider.get());
    injectResultDataSource(instance, resultDataSourceProvider.get());
    injectStudyRepo(instance, studyRepoProvider.get());
    injectNotificationRepo(instance, notificationRepoProvider.get());
    injectQuestionRepo(instance, questionRepoProvider.get());
    injectRecommendationRepository(instance, recommendationRepositoryProvider.get());
    injectContentRepository(instance, contentRepositoryProvider.get());
    // The preferences value comes from the SharedPreferences binding, such as the one AppModule's
    // default-preference factory returns.
    injectPrefs(instance, prefsProvider.get());
    injectAppRepo(instance, appRepoProvider.get());
  }

  /**
   * Each static setter assigns one field with no null check, so the service fields must be visible
   * to this package. A setter called alone changes only its own field.
   */
  public static void injectTopicDataSource(LRIntentService instance,
      TopicDataSource topicDataSource) {
    instance.topicDataSource = topicDataSource;
  }

  public static void injectResultDataSource(LRIntentService instance,
      ExamResultDataSource resultDataSource) {
    instance.resultDataSource = resultDataSource;
  }

  public static void injectStudyRepo(LRIntentService instance, StudyRepository studyRepo) {
    instance.studyRepo = studyRepo;
  }

  public static void injectNotificationRepo(LRIntentService instance,
      NotificationRepository notificationRepo) {
    instance.notificationRepo = notificationRepo;
  }

  public static void injectQuestionRepo(LRIntentService instance, QuestionRepository questionRepo) {
    instance.questionRepo = questionRepo;
  }

  public static void injectRecommendationRepository(LRIntentService instance,
      RecommendationRepository recommendationRepository) {
    instance.recommendationRepository = recommendationRepository;
  }

  public static void injectContentRepository(LRIntentService instance,
      ContentRepository contentRepository) {
    instance.contentRepository = contentRepository;
  }

  /**
   * This setter stores the SharedPreferences reference it is given into prefs, which the service
   * can then read.
   */
  public static void injectPrefs(LRIntentService instance, SharedPreferences prefs) {
    instance.prefs = prefs;
  }

  /**
   * The last setter that injectMembers calls, so appRepo is the last field set during injection.
   */
  public static void injectAppRepo(LRIntentService instance, AppRepository appRepo) {
    instance.appRepo = appRepo;
  }
}
