/*
 * Fills the prefs field of a SettingsFragment with a SharedPreferences taken from a Provider.
 * injectMembers asks the provider for a value on each call and passes it to the static
 * injectPrefs, which does the field assignment.
 */
package com.elrilix.UTME2020.ui.settings;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<SharedPreferences> prefsProvider;

  public SettingsFragment_MembersInjector(Provider<SharedPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<SharedPreferences> prefsProvider) {
    return new SettingsFragment_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectPrefs(instance, prefsProvider.get());
  }

  /**
   * Writes the field directly, so prefs must be reachable from this package. It can also be called
   * with a value already at hand, without any provider.
   */
  public static void injectPrefs(SettingsFragment instance, SharedPreferences prefs) {
    instance.prefs = prefs;
  }
}
