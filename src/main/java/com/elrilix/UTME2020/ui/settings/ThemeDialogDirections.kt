/*
 * Gives the theme dialog its navigation action to the web screen by delegating to
 * MobileNavigationDirections with the given url.
 */
package com.elrilix.UTME2020.ui.settings

import androidx.navigation.NavDirections
import com.elrilix.UTME2020.MobileNavigationDirections

class ThemeDialogDirections private constructor() {
  companion object {
    public fun actionNavigationToWeb(url: String): NavDirections =
        MobileNavigationDirections.actionNavigationToWeb(url)
  }
}
