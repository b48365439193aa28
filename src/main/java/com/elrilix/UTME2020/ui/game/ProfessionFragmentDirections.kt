/*
 * Holds the navigation directions out of the profession screen, one to the game and one to
 * profession creation. Each is an argument-free ActionOnlyNavDirections over the matching
 * nav-graph action id, and the private constructor leaves the companion functions as the only
 * entry point.
 */
package com.elrilix.UTME2020.ui.game

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elrilix.UTME2020.R

class ProfessionFragmentDirections private constructor() {
  companion object {
    fun actionNavigationGameProfessionToNavigationGame(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_game_profession_to_navigation_game)

    fun actionNavigationGameProfessionToNavigationGameCreateProfession(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_game_profession_to_navigation_game_create_profession)
  }
}
