/*
 * Exposes the PIN screen's navigation actions, each forwarding to the shared activation graph's
 * buy or payment-portal direction.
 */
package com.elrilix.UTME2020.ui.activation

import androidx.navigation.NavDirections
import com.elrilix.UTME2020.ActivationNavigationDirections

class ActivationByPinFragmentDirections private constructor() {
    companion object {
        fun actionBuy(): NavDirections = ActivationNavigationDirections.actionBuy()

        fun actionViewPaymentPortal(): NavDirections =
            ActivationNavigationDirections.actionViewPaymentPortal()
    }
}
