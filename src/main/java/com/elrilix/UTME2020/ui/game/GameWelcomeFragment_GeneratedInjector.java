/*
 * Declares the single method through which Dagger injects a GameWelcomeFragment.
 */
package com.elrilix.UTME2020.ui.game;

public interface GameWelcomeFragment_GeneratedInjector {
  void injectGameWelcomeFragment(GameWelcomeFragment gameWelcomeFragment);
}
