/*
 * Wraps WelcomeFragment's navigation graph action ids as NavDirections with no arguments, and each
 * id is resolved from the current destination.
 */
package com.elrilix.UTME2020.ui.onboarding

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elrilix.UTME2020.R

class WelcomeFragmentDirections private constructor() {
  companion object {
    fun actionNext(): NavDirections = ActionOnlyNavDirections(R.id.action_next)

    fun actionRegister(): NavDirections = ActionOnlyNavDirections(R.id.action_register)
  }
}
