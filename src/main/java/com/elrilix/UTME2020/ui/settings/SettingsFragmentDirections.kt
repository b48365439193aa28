/*
 * Builds the NavDirections the settings screen passes to findNavController().navigate. Because the
 * constructor is private, only the companion methods are used.
 */
package com.elrilix.UTME2020.ui.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elrilix.UTME2020.MobileNavigationDirections
import com.elrilix.UTME2020.R

class SettingsFragmentDirections private constructor() {
  companion object {
     /**
      * ActionOnlyNavDirections carries just the action id and no arguments.
      */
     fun actionViewUsers(): NavDirections = ActionOnlyNavDirections(R.id.action_view_users)
     fun actionContentUpdate(): NavDirections = ActionOnlyNavDirections(R.id.action_content_update)
     fun actionChooseTheme(): NavDirections = ActionOnlyNavDirections(R.id.action_choose_theme)
     /**
      * Delegates to the global graph's directions, which pass url as the action's argument.
      */
     fun actionNavigationToWeb(url: String): NavDirections =
        MobileNavigationDirections.actionNavigationToWeb(url)
  }
}
