/*
 * Registers MainViewModel_AssistedFactory in the string-keyed map of ViewModel factories.
 */
package com.elrilix.UTME2020;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

// Hilt generated code.
@Module
public interface MainViewModel_HiltModule {
  /**
   * The key is MainViewModel's fully qualified name; another binding with the same key in one
   * graph would fail validation.
   */
  @Binds
  @IntoMap
  @StringKey("com.elrilix.UTME2020.MainViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(MainViewModel_AssistedFactory factory);
}
