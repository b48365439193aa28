/*
 * Declares the single method through which Dagger injects a CreateProfessionFragment.
 */
package com.elrilix.UTME2020.ui.game;

public interface CreateProfessionFragment_GeneratedInjector {
  void injectCreateProfessionFragment(CreateProfessionFragment createProfessionFragment);
}
