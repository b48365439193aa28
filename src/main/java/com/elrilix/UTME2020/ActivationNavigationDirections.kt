/*
 * Supplies navigation directions that carry only an action ID, one for buying and one for opening
 * the payment portal.
 */
package com.elrilix.UTME2020

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class ActivationNavigationDirections private constructor() {
  companion object {
    fun actionBuy(): NavDirections = ActionOnlyNavDirections(R.id.action_buy)

    fun actionViewPaymentPortal(): NavDirections = ActionOnlyNavDirections(R.id.action_view_payment_portal)
  }
}
