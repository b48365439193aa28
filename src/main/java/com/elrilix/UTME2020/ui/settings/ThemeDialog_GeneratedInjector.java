/*
 * Declares one method that injects dependencies into a given ThemeDialog.
 */
package com.elrilix.UTME2020.ui.settings;

public interface ThemeDialog_GeneratedInjector {
  void injectThemeDialog(ThemeDialog themeDialog);
}
