/*
 * Holds the navigation directions out of the welcome screen. Each companion function wraps one
 * nav-graph action id in an ActionOnlyNavDirections that carries no arguments, and the private
 * constructor leaves those functions as the only entry point.
 */
package com.elrilix.UTME2020.ui.game

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elrilix.UTME2020.R

class GameWelcomeFragmentDirections private constructor() {
  companion object {
    fun actionNavigationGameWelcomeToNavigationGameProfession(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_game_welcome_to_navigation_game_profession)

    fun actionNavigationGameWelcomeToNavigationGame(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_game_welcome_to_navigation_game)
  }
}
