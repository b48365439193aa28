/*
 * Fills ExamHolderFragment's prefs field from a SharedPreferences Provider. injectMembers fetches
 * one value per call and assigns it directly, so the field must be non-private and visible in this
 * package.
 */
package com.elrilix.UTME2020.ui.exam;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExamHolderFragment_MembersInjector implements MembersInjector<ExamHolderFragment> {
  private final Provider<SharedPreferences> prefsProvider;

  public ExamHolderFragment_MembersInjector(Provider<SharedPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<ExamHolderFragment> create(
      Provider<SharedPreferences> prefsProvider) {
    return new ExamHolderFragment_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(ExamHolderFragment instance) {
    // The value is resolved at injection time, so the fragment receives whatever the binding
    // yields at that moment.
    injectPrefs(instance, prefsProvider.get());
  }

  /**
   * Static, so the field can be set without an injector instance. It overwrites any earlier value.
   */
  public static void injectPrefs(ExamHolderFragment instance, SharedPreferences prefs) {
    instance.prefs = prefs;
  }
}
