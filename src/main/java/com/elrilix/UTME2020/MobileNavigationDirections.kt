/*
 * Builds the navigation action that opens the web destination, carrying the target url as its only
 * argument.
 */
package com.elrilix.UTME2020

import android.os.Bundle
import androidx.navigation.NavDirections

class MobileNavigationDirections private constructor() {
  private data class ActionNavigationToWeb(
    public val url: String
  ) : NavDirections {
    /**
     * The action id navigation resolves against the graph.
     */
    public override fun getActionId(): Int = R.id.action_navigation_to_web

    /**
     * Each call builds a new Bundle holding url under the "url" key.
     */
    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("url", this.url)
      return result
    }
  }

  companion object {
    /**
     * Each call wraps url in a new action; equal urls give equal actions.
     */
    fun actionNavigationToWeb(url: String): NavDirections = ActionNavigationToWeb(url)
  }
}
