/*
 * Adds GameViewModel_AssistedFactory to Hilt's map of ViewModel factories, keyed by
 * GameViewModel's fully qualified class name.
 */
package com.elrilix.UTME2020.ui.game;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface GameViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.elrilix.UTME2020.ui.game.GameViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(GameViewModel_AssistedFactory factory);
}
