/*
 * Registers ActivationViewModel_AssistedFactory in a String-keyed map of ViewModel factories,
 * under ActivationViewModel's fully qualified class name.
 */
package com.elrilix.UTME2020.ui.activation;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface ActivationViewModel_HiltModule {
  /**
   * The wildcard return type lets factories for different ViewModels share one map value type.
   */
  @Binds
  @IntoMap
  @StringKey("com.elrilix.UTME2020.ui.activation.ActivationViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(ActivationViewModel_AssistedFactory viewModel);
}
