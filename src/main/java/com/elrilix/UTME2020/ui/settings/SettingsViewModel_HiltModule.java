/*
 * Registers SettingsViewModel_AssistedFactory in a string-keyed map of view model factories under
 * the fully qualified SettingsViewModel class name, so a lookup by that name finds this factory.
 */
package com.elrilix.UTME2020.ui.settings;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface SettingsViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.elrilix.UTME2020.ui.settings.SettingsViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
      SettingsViewModel_AssistedFactory factory);
}
