/*
 * Wraps RegistrationFragment's navigation graph action ids as NavDirections with no arguments,
 * reusing ids that the other onboarding directions also use.
 */
package com.elrilix.UTME2020.ui.onboarding

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elrilix.UTME2020.R

class RegistrationFragmentDirections private constructor() {
  companion object {
    fun actionGoBack(): NavDirections = ActionOnlyNavDirections(R.id.action_go_back)

    fun actionNext(): NavDirections = ActionOnlyNavDirections(R.id.action_next)
  }
}
