/*
 * Exposes actionBuy and actionViewPaymentPortal, each delegating to the matching
 * ActivationNavigationDirections action; the private constructor prevents instances.
 */
package com.elrilix.UTME2020.ui.activation

import androidx.navigation.NavDirections

import com.elrilix.UTME2020.ActivationNavigationDirections

class ActivationByKeyFragmentDirections private constructor() {

    companion object {
        fun actionBuy(): NavDirections = ActivationNavigationDirections.actionBuy()
        fun actionViewPaymentPortal(): NavDirections =
            ActivationNavigationDirections.actionViewPaymentPortal()
    }
}
