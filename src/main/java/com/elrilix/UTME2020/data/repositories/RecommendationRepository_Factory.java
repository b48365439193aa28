/*
 * Builds RecommendationRepository objects from an LRDao and a TopicDataSource. The two providers
 * are stored at construction and read only when get() runs, after which newInstance calls the
 * constructor.
 */
package com.elrilix.UTME2020.data.repositories;

import com.elrilix.UTME2020.data.daos.LRDao;
import com.elrilix.UTME2020.data.localDataSources.TopicDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendationRepository_Factory implements Factory<RecommendationRepository> {
  /**
   * Holds the LRDao provider, whose value is passed as the repository's first constructor
   * argument, ahead of the TopicDataSource.
   */
  private final Provider<LRDao> recommendationDaoProvider;

  private final Provider<TopicDataSource> topicDSProvider;

  public RecommendationRepository_Factory(Provider<LRDao> recommendationDaoProvider,
      Provider<TopicDataSource> topicDSProvider) {
    this.recommendationDaoProvider = recommendationDaoProvider;
    this.topicDSProvider = topicDSProvider;
  }

  @Override
  public RecommendationRepository get() {
    // Returns a fresh repository per call; the DAO and topic data source are whatever the
    // providers return.
    return newInstance(recommendationDaoProvider.get(), topicDSProvider.get());
  }

  public static RecommendationRepository_Factory create(
      Provider<LRDao> recommendationDaoProvider, Provider<TopicDataSource> topicDSProvider) {
    return new RecommendationRepository_Factory(recommendationDaoProvider, topicDSProvider);
  }

  public static RecommendationRepository newInstance(LRDao recommendationDao,
      TopicDataSource topicDS) {
    return new RecommendationRepository(recommendationDao, topicDS);
  }
}
