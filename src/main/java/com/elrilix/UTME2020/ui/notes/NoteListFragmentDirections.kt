/*
 * Builds the two routes out of the note list: one to the add-note screen, and the shared one to
 * the web screen carrying a URL.
 */
package com.elrilix.UTME2020.ui.notes

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.elrilix.UTME2020.MobileNavigationDirections
import com.elrilix.UTME2020.R

class NoteListFragmentDirections private constructor() {
  companion object {
    /**
     * This route carries no arguments, only the action id.
     */
    fun actionNavigationNoteToNavigationAddNote(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_note_to_navigation_add_note)

    fun actionNavigationToWeb(url: String): NavDirections =
        MobileNavigationDirections.actionNavigationToWeb(url)
  }
}
