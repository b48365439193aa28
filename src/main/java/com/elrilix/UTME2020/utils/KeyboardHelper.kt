/*
 * Shows or hides the soft keyboard through the system InputMethodManager using static companion
 * methods. A null Context or View is logged and the call returns without action.
 */
package com.elrilix.UTME2020.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import timber.log.Timber

/**
 * Helper to show or hide the soft keyboard
 */
class KeyboardHelper {
    companion object {
        private fun getInputMethodManager(context: Context): InputMethodManager {
            return context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }

        fun hide(context: Context?, view: View?) {
            if (context == null) {
                Timber.i("Cannot hide soft keyboard with null Context")
                return
            }
            if (view == null) {
                Timber.i("Cannot hide soft keyboard with null View")
                return
            }
            // Uses the token of the view's application window. Any view attached to that window
            // can close its keyboard.
            getInputMethodManager(context).hideSoftInputFromWindow(view.applicationWindowToken, 0)
        }

        fun show(context: Context?) {
            if (context == null) {
                Timber.i("Cannot show soft keyboard with null Context")
                return
            }
            // toggleSoftInput flips the current state, so calling show while the keyboard is
            // already visible hides it.
            getInputMethodManager(context).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }
    }
}
