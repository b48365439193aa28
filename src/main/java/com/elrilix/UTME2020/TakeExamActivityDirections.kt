/*
 * Gives this screen its web navigation action by delegating to MobileNavigationDirections, passing
 * the url through unchanged.
 */
package com.elrilix.UTME2020

import androidx.navigation.NavDirections

class TakeExamActivityDirections private constructor() {
    companion object {
        fun actionNavigationToWeb(
                url: String
        ): NavDirections {
			return MobileNavigationDirections.actionNavigationToWeb(url)
        }
    }
}
