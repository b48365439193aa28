/*
 * Declares the single method through which Dagger injects an OnlineFeaturesFragment.
 */
package com.elrilix.UTME2020.ui.home;

public interface OnlineFeaturesFragment_GeneratedInjector {
  void injectOnlineFeaturesFragment(OnlineFeaturesFragment onlineFeaturesFragment);
}
