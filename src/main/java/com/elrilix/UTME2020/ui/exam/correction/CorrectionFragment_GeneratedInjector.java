/*
 * Declares the single method through which Dagger injects a CorrectionFragment.
 */
package com.elrilix.UTME2020.ui.exam.correction;

public interface CorrectionFragment_GeneratedInjector {
  void injectCorrectionFragment(CorrectionFragment correctionFragment);
}
