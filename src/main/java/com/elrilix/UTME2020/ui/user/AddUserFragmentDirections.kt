/*
 * Exposes the app-wide web navigation action for this screen by delegating to
 * MobileNavigationDirections, with no instances allowed.
 */
package com.elrilix.UTME2020.ui.user

import androidx.navigation.NavDirections
import com.elrilix.UTME2020.MobileNavigationDirections

class AddUserFragmentDirections private constructor() {
  companion object {
    public fun actionNavigationToWeb(url: String): NavDirections =
        MobileNavigationDirections.actionNavigationToWeb(url)
  }
}
