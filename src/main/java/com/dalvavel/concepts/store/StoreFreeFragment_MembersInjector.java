/*
 * Gives an existing StoreFreeFragment its OnboardingStoreViewModel. injectMembers reads the single
 * provider once per call and hands the value to the static injectViewModel, which assigns the
 * field directly and can also be called alone.
 */
package com.dalvavel.concepts.store;

import com.dalvavel.concepts.viewmodel.OnboardingStoreViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class StoreFreeFragment_MembersInjector implements MembersInjector<StoreFreeFragment> {
  private final Provider<OnboardingStoreViewModel> viewModelProvider;

  private StoreFreeFragment_MembersInjector(
      Provider<OnboardingStoreViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<StoreFreeFragment> create(
      Provider<OnboardingStoreViewModel> viewModelProvider) {
    return new StoreFreeFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(StoreFreeFragment instance) {
    // Each repeated call asks the provider again and overwrites the field.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(StoreFreeFragment instance,
      OnboardingStoreViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
