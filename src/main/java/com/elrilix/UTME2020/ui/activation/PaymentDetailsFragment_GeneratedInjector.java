/*
 * Declares the method through which a component injects a PaymentDetailsFragment's members.
 */
package com.elrilix.UTME2020.ui.activation;

public interface PaymentDetailsFragment_GeneratedInjector {
  void injectPaymentDetailsFragment(PaymentDetailsFragment paymentDetailsFragment);
}
