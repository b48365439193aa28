/*
 * Adds HomeViewModel_AssistedFactory to Hilt's map of ViewModel factories, keyed by
 * HomeViewModel's fully qualified class name.
 */
package com.elrilix.UTME2020.ui.home;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface HomeViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.elrilix.UTME2020.ui.home.HomeViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(HomeViewModel_AssistedFactory factory);
}
