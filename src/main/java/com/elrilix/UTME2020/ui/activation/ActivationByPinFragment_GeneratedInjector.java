/*
 * Declares the method through which a component injects an ActivationByPinFragment's members.
 */
package com.elrilix.UTME2020.ui.activation;

public interface ActivationByPinFragment_GeneratedInjector {
  void injectActivationByPinFragment(ActivationByPinFragment activationByPinFragment);
}
