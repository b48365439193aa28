/*
 * Supplies SettingsViewModel_AssistedFactory objects to Dagger from one held SubjectRepository
 * provider. The static create wraps that provider in this factory, and get hands it, without
 * calling it, to newInstance, so no repository is built until the assisted factory's own create
 * runs.
 */
package com.elrilix.UTME2020.ui.exam.settings;

import com.elrilix.UTME2020.data.repositories.SubjectRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_AssistedFactory_Factory implements Factory<SettingsViewModel_AssistedFactory> {
  private final Provider<SubjectRepository> repoProvider;

  public SettingsViewModel_AssistedFactory_Factory(Provider<SubjectRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public SettingsViewModel_AssistedFactory get() {
    // Every get constructs a new assisted factory; nothing is cached here.
    return newInstance(repoProvider);
  }

  public static SettingsViewModel_AssistedFactory_Factory create(
      Provider<SubjectRepository> repoProvider) {
    return new SettingsViewModel_AssistedFactory_Factory(repoProvider);
  }

  public static SettingsViewModel_AssistedFactory newInstance(
      Provider<SubjectRepository> repoProvider) {
    return new SettingsViewModel_AssistedFactory(repoProvider);
  }
}
