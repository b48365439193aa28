/*
 * Fills CorrectionActivity's prefs field from a SharedPreferences provider when the activity
 * component performs members injection on it.
 */
package com.elrilix.UTME2020;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

// Hilt generated code.
public final class CorrectionActivity_MembersInjector implements MembersInjector<CorrectionActivity> {
  /**
   * Kept as a Provider so the lookup happens at each injection rather than when this injector is
   * built.
   */
  private final Provider<SharedPreferences> prefsProvider;

  public CorrectionActivity_MembersInjector(Provider<SharedPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<CorrectionActivity> create(
      Provider<SharedPreferences> prefsProvider) {
    return new CorrectionActivity_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(CorrectionActivity instance) {
    injectPrefs(instance, prefsProvider.get());
  }

  /**
   * Assigns the field directly, so prefs must not be private in CorrectionActivity; it can also be
   * called alone with an already resolved instance.
   */
  public static void injectPrefs(CorrectionActivity instance, SharedPreferences prefs) {
    instance.prefs = prefs;
  }
}
