/*
 * Sets the OnboardingStoreViewModel field of an existing StoreOneOffsFragment. create captures a
 * single provider, and injectMembers asks it for a value on every call and passes that value to
 * the static setter, which a caller may also use directly.
 */
package com.dalvavel.concepts.store;

import com.dalvavel.concepts.viewmodel.OnboardingStoreViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class StoreOneOffsFragment_MembersInjector implements MembersInjector<StoreOneOffsFragment> {
  private final Provider<OnboardingStoreViewModel> viewModelProvider;

  private StoreOneOffsFragment_MembersInjector(
      Provider<OnboardingStoreViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<StoreOneOffsFragment> create(
      Provider<OnboardingStoreViewModel> viewModelProvider) {
    return new StoreOneOffsFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(StoreOneOffsFragment instance) {
    // Calling this again fetches a new value from the provider and overwrites whatever was stored
    // before.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(StoreOneOffsFragment instance,
      OnboardingStoreViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
