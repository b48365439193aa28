/*
 * Lets the activity component inject fields into CorrectionActivity instances.
 */
package com.elrilix.UTME2020;

// Hilt generated code.
public interface CorrectionActivity_GeneratedInjector {
  void injectCorrectionActivity(CorrectionActivity correctionActivity);
}
