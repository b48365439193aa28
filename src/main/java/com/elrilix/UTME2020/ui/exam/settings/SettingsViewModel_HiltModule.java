/*
 * Registers SettingsViewModel_AssistedFactory in Hilt's string-keyed map of ViewModel factories,
 * under SettingsViewModel's fully qualified class name.
 */
package com.elrilix.UTME2020.ui.exam.settings;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface SettingsViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.elrilix.UTME2020.ui.exam.settings.SettingsViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(SettingsViewModel_AssistedFactory factory);
}
