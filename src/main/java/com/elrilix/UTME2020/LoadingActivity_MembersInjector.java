/*
 * Fills LoadingActivity's prefs field from a SharedPreferences provider during members injection
 * by the activity component.
 */
package com.elrilix.UTME2020;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

// Hilt generated code.
public final class LoadingActivity_MembersInjector implements MembersInjector<LoadingActivity> {
  private final Provider<SharedPreferences> prefsProvider;

  public LoadingActivity_MembersInjector(Provider<SharedPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<LoadingActivity> create(
      Provider<SharedPreferences> prefsProvider) {
    return new LoadingActivity_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(LoadingActivity instance) {
    // Resolves the provider afresh on every call; whether the same SharedPreferences comes back
    // depends on how it is bound.
    injectPrefs(instance, prefsProvider.get());
  }

  /**
   * Writes the field directly, so prefs must stay visible to this package.
   */
  public static void injectPrefs(LoadingActivity instance, SharedPreferences prefs) {
    instance.prefs = prefs;
  }
}
