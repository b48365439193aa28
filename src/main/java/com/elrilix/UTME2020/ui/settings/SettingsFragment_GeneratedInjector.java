/*
 * Declares one method that injects dependencies into a given SettingsFragment.
 */
package com.elrilix.UTME2020.ui.settings;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
