/*
 * Provides the single argument-free navigation action from the profession screen to the game
 * screen; the private constructor leaves only the companion factory.
 */
package com.elrilix.UTME2020.ui.game

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elrilix.UTME2020.R

class CreateProfessionFragmentDirections private constructor() {
  companion object {
    public fun actionNavigationGameCreateProfessionToNavigationGame(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_game_create_profession_to_navigation_game)
  }
}
