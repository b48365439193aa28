/*
 * Registers ContentViewModel_AssistedFactory in the String-keyed ViewModel factory map, under
 * ContentViewModel's fully qualified class name.
 */
package com.elrilix.UTME2020.ui.content;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface ContentViewModel_HiltModule {
  /**
   * The wildcard return type lets factories for different ViewModels share one map value type.
   */
  @Binds
  @IntoMap
  @StringKey("com.elrilix.UTME2020.ui.content.ContentViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(ContentViewModel_AssistedFactory viewModel);
}
