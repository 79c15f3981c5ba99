/*
 * Assigns an OnboardingStoreViewModel to an existing StoreSubscriptionsFragment. The one provider
 * given to create is queried on each injectMembers call, and the result goes through the static
 * injectViewModel, which can also be called by itself to replace the field.
 */
package com.dalvavel.concepts.store;

import com.dalvavel.concepts.viewmodel.OnboardingStoreViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class StoreSubscriptionsFragment_MembersInjector implements MembersInjector<StoreSubscriptionsFragment> {
  private final Provider<OnboardingStoreViewModel> viewModelProvider;

  private StoreSubscriptionsFragment_MembersInjector(
      Provider<OnboardingStoreViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<StoreSubscriptionsFragment> create(
      Provider<OnboardingStoreViewModel> viewModelProvider) {
    return new StoreSubscriptionsFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(StoreSubscriptionsFragment instance) {
    // Whether repeated injections hand over the same view model depends on the provider's binding,
    // since it is asked again every time.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(StoreSubscriptionsFragment instance,
      OnboardingStoreViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
