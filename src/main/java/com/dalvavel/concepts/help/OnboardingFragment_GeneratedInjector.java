/*
 * Hilt_OnboardingFragment casts its component to this to inject the fragment.
 */
package com.dalvavel.concepts.help;

public interface OnboardingFragment_GeneratedInjector {
  void injectOnboardingFragment(OnboardingFragment onboardingFragment);
}
