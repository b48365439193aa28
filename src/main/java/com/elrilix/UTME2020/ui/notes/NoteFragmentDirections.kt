/*
 * Forwards the shared route to the web screen, carrying the given URL, for the note screen.
 */
package com.elrilix.UTME2020.ui.notes

import androidx.navigation.NavDirections

import com.elrilix.UTME2020.MobileNavigationDirections

class NoteFragmentDirections private constructor() {
  companion object {
    fun actionNavigationToWeb(url: String): NavDirections =
        MobileNavigationDirections.actionNavigationToWeb(url)
  }
}
