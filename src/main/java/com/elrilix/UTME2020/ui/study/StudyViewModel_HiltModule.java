/*
 * Registers StudyViewModel_AssistedFactory in the string-keyed map of view model factories under
 * the fully qualified StudyViewModel class name.
 */
package com.elrilix.UTME2020.ui.study;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface StudyViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.elrilix.UTME2020.ui.study.StudyViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(StudyViewModel_AssistedFactory factory);
}
