/*
 * Forwards the shared route to the web screen, carrying the given URL, for the news screen.
 */
package com.elrilix.UTME2020.ui.news

import androidx.navigation.NavDirections

import com.elrilix.UTME2020.MobileNavigationDirections

class NewsFragmentDirections private constructor() {
  companion object {
    fun actionNavigationToWeb(url: String): NavDirections =
        MobileNavigationDirections.actionNavigationToWeb(url)
  }
}
