/*
 * Builds the routes out of the notifications screen. Two carry no arguments and go to the
 * recommendation and content screens. The shared route goes to the web screen with a URL.
 */
package com.elrilix.UTME2020.ui.notification

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.elrilix.UTME2020.MobileNavigationDirections
import com.elrilix.UTME2020.R

class NotificationFragmentDirections private constructor() {
  companion object {
    fun actionViewLr(): NavDirections = ActionOnlyNavDirections(R.id.action_view_lr)

    fun actionNavigationNotificationsToNavigationContent(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_notifications_to_navigation_content)

    fun actionNavigationToWeb(url: String): NavDirections =
        MobileNavigationDirections.actionNavigationToWeb(url)
  }
}
