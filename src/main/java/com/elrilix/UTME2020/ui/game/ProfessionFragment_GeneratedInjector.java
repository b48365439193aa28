/*
 * Declares the single method through which Dagger injects a ProfessionFragment.
 */
package com.elrilix.UTME2020.ui.game;

public interface ProfessionFragment_GeneratedInjector {
  void injectProfessionFragment(ProfessionFragment professionFragment);
}
