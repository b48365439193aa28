/*
 * Sets the prefs field of a ThemeDialog to a SharedPreferences taken from a Provider.
 * injectMembers fetches the value on each call and delegates to the static injectPrefs, which
 * performs the assignment.
 */
package com.elrilix.UTME2020.ui.settings;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThemeDialog_MembersInjector implements MembersInjector<ThemeDialog> {
  private final Provider<SharedPreferences> prefsProvider;

  public ThemeDialog_MembersInjector(Provider<SharedPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<ThemeDialog> create(Provider<SharedPreferences> prefsProvider) {
    return new ThemeDialog_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(ThemeDialog instance) {
    injectPrefs(instance, prefsProvider.get());
  }

  /**
   * Can be used without a provider when the SharedPreferences value is already at hand.
   */
  public static void injectPrefs(ThemeDialog instance, SharedPreferences prefs) {
    instance.prefs = prefs;
  }
}
