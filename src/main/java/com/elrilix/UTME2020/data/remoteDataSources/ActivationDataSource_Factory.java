/*
 * Supplies ActivationDataSource objects to Dagger, each wrapping the ActivationService returned by
 * the single stored provider.
 */
package com.elrilix.UTME2020.data.remoteDataSources;

import com.elrilix.UTME2020.data.remote.ActivationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivationDataSource_Factory implements Factory<ActivationDataSource> {
  private final Provider<ActivationService> activationServiceProvider;

  public ActivationDataSource_Factory(Provider<ActivationService> activationServiceProvider) {
    this.activationServiceProvider = activationServiceProvider;
  }

  @Override
  public ActivationDataSource get() {
    // The service is fetched at call time rather than when the factory is created, so each call
    // builds a new data source around whatever the provider returns then.
    return newInstance(activationServiceProvider.get());
  }

  public static ActivationDataSource_Factory create(
      Provider<ActivationService> activationServiceProvider) {
    return new ActivationDataSource_Factory(activationServiceProvider);
  }

  public static ActivationDataSource newInstance(ActivationService activationService) {
    return new ActivationDataSource(activationService);
  }
}
