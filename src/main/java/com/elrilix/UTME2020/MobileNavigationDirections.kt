package com.elrilix.UTME2020

import android.os.Bundle
import androidx.navigation.NavDirections

class MobileNavigationDirections private constructor() {
  /**
   * As a data class, two actions with the same url compare equal.
   */
  private data class ActionNavigationToWeb(
    public val url: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_navigation_to_web

    /**
     * Each read builds a new Bundle holding url under the "url" key.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("url", this.url)
        return result
      }
  }

  companion object {
    fun actionNavigationToWeb(url: String): NavDirections = ActionNavigationToWeb(url)
  }
}
