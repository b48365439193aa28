/*
 * Declares the method through which a component injects a PaymentPortalFragment's members.
 */
package com.elrilix.UTME2020.ui.activation;

public interface PaymentPortalFragment_GeneratedInjector {
  void injectPaymentPortalFragment(PaymentPortalFragment paymentPortalFragment);
}
