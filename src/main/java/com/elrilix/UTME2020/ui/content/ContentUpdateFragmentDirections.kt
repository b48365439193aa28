/*
 * Builds navigation actions as NavDirections: the web action reuses the shared graph's directions
 * with its URL, and the activate action carries no arguments.
 */
package com.elrilix.UTME2020.ui.content

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elrilix.UTME2020.MobileNavigationDirections
import com.elrilix.UTME2020.R

class ContentUpdateFragmentDirections private constructor() {
  companion object {
    fun actionNavigationToWeb(url: String): NavDirections =
        MobileNavigationDirections.actionNavigationToWeb(url)

    fun actionActivate(): NavDirections = ActionOnlyNavDirections(R.id.action_activate)
  }
}
