/*
 * Offers this screen's two navigation actions by forwarding to ActivationNavigationDirections, and
 * the private constructor leaves only the companion functions usable.
 */
package com.elrilix.UTME2020.ui.activation

import androidx.navigation.NavDirections
import com.elrilix.UTME2020.ActivationNavigationDirections

public class PaymentDetailsFragmentDirections private constructor() {
  public companion object {
    public fun actionBuy(): NavDirections = ActivationNavigationDirections.actionBuy()

    public fun actionViewPaymentPortal(): NavDirections =
        ActivationNavigationDirections.actionViewPaymentPortal()
  }
}
