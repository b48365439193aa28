/*
 * Registers QuestionViewModel_AssistedFactory in the String-keyed ViewModel factory map, under
 * QuestionViewModel's fully qualified class name.
 */
package com.elrilix.UTME2020.ui.exam;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface QuestionViewModel_HiltModule {
  /**
   * The wildcard return type lets factories for different ViewModels share one map value type.
   */
  @Binds
  @IntoMap
  @StringKey("com.elrilix.UTME2020.ui.exam.QuestionViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(QuestionViewModel_AssistedFactory viewModel);
}
