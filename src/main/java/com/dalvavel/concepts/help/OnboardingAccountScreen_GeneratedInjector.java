/*
 * Lets a Dagger component fill an OnboardingAccountScreen's injected members.
 */
package com.dalvavel.concepts.help;

public interface OnboardingAccountScreen_GeneratedInjector {
  void injectOnboardingAccountScreen(OnboardingAccountScreen onboardingAccountScreen);
}
