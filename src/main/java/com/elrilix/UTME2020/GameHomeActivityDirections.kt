/*
 * Gives this activity the web navigation action by delegating to the shared navigation directions.
 */
package com.elrilix.UTME2020

import androidx.navigation.NavDirections

class GameHomeActivityDirections private constructor() {
  companion object {
    fun actionNavigationToWeb(url: String): NavDirections =
        MobileNavigationDirections.actionNavigationToWeb(url)
  }
}
