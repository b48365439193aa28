/*
 * Wraps InfoFragment's navigation graph action ids as NavDirections that carry no arguments, and
 * the private constructor allows use only through the companion functions.
 */
package com.elrilix.UTME2020.ui.onboarding

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elrilix.UTME2020.R

class InfoFragmentDirections private constructor() {
  companion object {
    fun actionRegister(): NavDirections = ActionOnlyNavDirections(R.id.action_register)

    fun actionGoBack(): NavDirections = ActionOnlyNavDirections(R.id.action_go_back)
  }
}
