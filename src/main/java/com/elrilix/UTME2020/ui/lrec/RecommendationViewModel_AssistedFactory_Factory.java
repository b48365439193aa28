/*
 * Builds RecommendationViewModel_AssistedFactory objects for Dagger from three dependency
 * providers: the recommendation repository, the exam result repository and the topic data source.
 * The static create method wraps the providers in this factory. Each get call passes those same
 * providers, still unresolved, to newInstance, which constructs a fresh assisted factory.
 */
package com.elrilix.UTME2020.ui.lrec;

import com.elrilix.UTME2020.data.localDataSources.TopicDataSource;
import com.elrilix.UTME2020.data.repositories.ExamResultRepository;
import com.elrilix.UTME2020.data.repositories.RecommendationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendationViewModel_AssistedFactory_Factory implements Factory<RecommendationViewModel_AssistedFactory> {
  /**
   * Each provider is kept for this factory's lifetime and shared by every instance get produces;
   * none is checked for null.
   */
  private final Provider<RecommendationRepository> recRepoProvider;

  private final Provider<ExamResultRepository> resultRepoProvider;

  private final Provider<TopicDataSource> topicDSProvider;

  public RecommendationViewModel_AssistedFactory_Factory(
      Provider<RecommendationRepository> recRepoProvider,
      Provider<ExamResultRepository> resultRepoProvider,
      Provider<TopicDataSource> topicDSProvider) {
    this.recRepoProvider = recRepoProvider;
    this.resultRepoProvider = resultRepoProvider;
    this.topicDSProvider = topicDSProvider;
  }

  @Override
  public RecommendationViewModel_AssistedFactory get() {
    // Returns a new object on every call rather than a cached one, and never calls Provider.get,
    // so no repository or data source is obtained here.
    return newInstance(recRepoProvider, resultRepoProvider, topicDSProvider);
  }

  public static RecommendationViewModel_AssistedFactory_Factory create(
      javax.inject.Provider<RecommendationRepository> recRepoProvider,
      javax.inject.Provider<ExamResultRepository> resultRepoProvider,
      javax.inject.Provider<TopicDataSource> topicDSProvider) {
    return new RecommendationViewModel_AssistedFactory_Factory(recRepoProvider, resultRepoProvider, topicDSProvider);
  }

  public static RecommendationViewModel_AssistedFactory newInstance(
      Provider<RecommendationRepository> recRepoProvider,
      Provider<ExamResultRepository> resultRepoProvider,
      Provider<TopicDataSource> topicDSProvider) {
    return new RecommendationViewModel_AssistedFactory(recRepoProvider, resultRepoProvider, topicDSProvider);
  }
}
