/*
 * Supplies the options screen's navigation actions. PIN and key activation are argument-free
 * actions by id, while buy and payment portal forward to the shared activation graph's directions.
 */
package com.elrilix.UTME2020.ui.activation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elrilix.UTME2020.ActivationNavigationDirections
import com.elrilix.UTME2020.R

class ActivationOptionsFragmentDirections private constructor() {
    companion object {
        /**
         * ActionOnlyNavDirections carries only the action id and an empty argument bundle.
         */
        fun actionActivateAppPin(): NavDirections =
            ActionOnlyNavDirections(R.id.action_activate_app_pin)

        fun actionActivateAppKey(): NavDirections =
            ActionOnlyNavDirections(R.id.action_activate_app_key)

        fun actionBuy(): NavDirections = ActivationNavigationDirections.actionBuy()

        fun actionViewPaymentPortal(): NavDirections =
            ActivationNavigationDirections.actionViewPaymentPortal()
    }
}
