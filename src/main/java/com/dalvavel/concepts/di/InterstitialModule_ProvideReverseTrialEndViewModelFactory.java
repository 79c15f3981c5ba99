/*
 * Supplies ReverseTrialEndViewModel by resolving a StoreSubscriptionSource from its provider and
 * passing it to InterstitialModule.provideReverseTrialEndViewModel. get reaches the module through
 * the static provideReverseTrialEndViewModel, which rejects a null result.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.reversetrial.ReverseTrialEndViewModel;
import com.dalvavel.concepts.store.model.StoreSubscriptionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class InterstitialModule_ProvideReverseTrialEndViewModelFactory implements Factory<ReverseTrialEndViewModel> {
  private final InterstitialModule module;

  private final Provider<StoreSubscriptionSource> storeSourceProvider;

  /**
   * Public here, so callers may build the factory directly or through create; both store the same
   * two references.
   */
  public InterstitialModule_ProvideReverseTrialEndViewModelFactory(InterstitialModule module,
      Provider<StoreSubscriptionSource> storeSourceProvider) {
    this.module = module;
    this.storeSourceProvider = storeSourceProvider;
  }

  @Override
  public ReverseTrialEndViewModel get() {
    // Each call resolves the store source again and returns whatever the module method builds;
    // this class holds no cached view model.
    return provideReverseTrialEndViewModel(module, storeSourceProvider.get());
  }

  public static InterstitialModule_ProvideReverseTrialEndViewModelFactory create(
      InterstitialModule module, Provider<StoreSubscriptionSource> storeSourceProvider) {
    return new InterstitialModule_ProvideReverseTrialEndViewModelFactory(module, storeSourceProvider);
  }

  public static ReverseTrialEndViewModel provideReverseTrialEndViewModel(InterstitialModule instance,
      StoreSubscriptionSource storeSource) {
    // NullPointerException is thrown when the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideReverseTrialEndViewModel(storeSource));
  }
}
