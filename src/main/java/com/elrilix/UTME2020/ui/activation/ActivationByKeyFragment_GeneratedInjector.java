/*
 * Declares the method through which a component injects an ActivationByKeyFragment's members.
 */
package com.elrilix.UTME2020.ui.activation;

public interface ActivationByKeyFragment_GeneratedInjector {
  void injectActivationByKeyFragment(ActivationByKeyFragment activationByKeyFragment);
}
