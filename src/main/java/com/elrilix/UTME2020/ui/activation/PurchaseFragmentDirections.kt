/*
 * Navigation actions available from the purchase screen: two argument-free actions identified by
 * their ids, plus the shared actions delegated to ActivationNavigationDirections.
 */
package com.elrilix.UTME2020.ui.activation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elrilix.UTME2020.ActivationNavigationDirections
import com.elrilix.UTME2020.R

/**
 * The private constructor means no instances can be made; callers use the companion functions.
 */
class PurchaseFragmentDirections private constructor() {
  companion object {
    /**
     * ActionOnlyNavDirections carries only the action id, with no arguments.
     */
    fun actionPaymentPortal(): NavDirections = ActionOnlyNavDirections(R.id.action_payment_portal)

    fun actionPaymentDetails(): NavDirections = ActionOnlyNavDirections(R.id.action_payment_details)

    fun actionBuy(): NavDirections = ActivationNavigationDirections.actionBuy()

    fun actionViewPaymentPortal(): NavDirections =
        ActivationNavigationDirections.actionViewPaymentPortal()
  }
}
