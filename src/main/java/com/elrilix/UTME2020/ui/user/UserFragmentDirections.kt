/*
 * Builds the navigation actions for the user list: actionAddUser wraps the add-user action id with
 * no arguments, and actionNavigationToWeb delegates to the app-wide web action with a url.
 */
package com.elrilix.UTME2020.ui.user

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elrilix.UTME2020.MobileNavigationDirections
import com.elrilix.UTME2020.R

class UserFragmentDirections private constructor() {
  companion object {
    public fun actionAddUser(): NavDirections =
        ActionOnlyNavDirections(R.id.action_add_user)

    public fun actionNavigationToWeb(url: String): NavDirections =
        MobileNavigationDirections.actionNavigationToWeb(url)
  }
}
