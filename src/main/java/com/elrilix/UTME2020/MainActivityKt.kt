@file:JvmName("MainActivityKt")

package com.elrilix.UTME2020

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Returns the first child fragment of the primary navigation fragment, or null while it has none.
 */
val FragmentManager.currentNavigationFragment: Fragment?
    get() = primaryNavigationFragment?.childFragmentManager?.fragments?.firstOrNull()
