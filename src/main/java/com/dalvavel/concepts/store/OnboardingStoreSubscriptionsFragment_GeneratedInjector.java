/*
 * Declares one method that injects the members of an OnboardingStoreSubscriptionsFragment.
 */
package com.dalvavel.concepts.store;

public interface OnboardingStoreSubscriptionsFragment_GeneratedInjector {
  void injectOnboardingStoreSubscriptionsFragment(
      OnboardingStoreSubscriptionsFragment onboardingStoreSubscriptionsFragment);

}
