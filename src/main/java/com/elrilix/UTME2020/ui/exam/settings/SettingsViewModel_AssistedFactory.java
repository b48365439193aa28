/*
 * Builds a SettingsViewModel on each create call from a SubjectRepository fetched from the held
 * provider at that moment; the SavedStateHandle passed in is ignored.
 */
package com.elrilix.UTME2020.ui.exam.settings;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.elrilix.UTME2020.data.repositories.SubjectRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class SettingsViewModel_AssistedFactory implements ViewModelAssistedFactory<SettingsViewModel> {
  private final Provider<SubjectRepository> repo;

  @Inject
  SettingsViewModel_AssistedFactory(Provider<SubjectRepository> repo) {
    this.repo = repo;
  }

  @Override
  public SettingsViewModel create(SavedStateHandle handle) {
    // Each call resolves the provider anew, so the binding's scope decides whether repositories
    // are shared.
    return new SettingsViewModel(repo.get());
  }
}
