/*
 * Lets the activity component inject fields into OnboardingActivity instances.
 */
package com.elrilix.UTME2020;

// Hilt generated code.
public interface OnboardingActivity_GeneratedInjector {
  void injectOnboardingActivity(OnboardingActivity onboardingActivity);
}
