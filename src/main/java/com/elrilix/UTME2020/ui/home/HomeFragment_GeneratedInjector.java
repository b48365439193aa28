/*
 * Declares the single method through which Dagger injects a HomeFragment.
 */
package com.elrilix.UTME2020.ui.home;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
