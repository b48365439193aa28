/*
 * Declares an empty dialog fragment with no layout or behavior of its own.
 */
package com.elrilix.UTME2020.ui.activation

import androidx.fragment.app.DialogFragment

class ActivationDialog : DialogFragment() {

}
