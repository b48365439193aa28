/*
 * Registers BookmarkViewModel_AssistedFactory in the String-keyed ViewModel factory map, under
 * BookmarkViewModel's fully qualified class name.
 */
package com.elrilix.UTME2020.ui.bookmarks;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface BookmarkViewModel_HiltModule {
  /**
   * The wildcard return type lets factories for different ViewModels share one map value type.
   */
  @Binds
  @IntoMap
  @StringKey("com.elrilix.UTME2020.ui.bookmarks.BookmarkViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(BookmarkViewModel_AssistedFactory viewModel);
}
