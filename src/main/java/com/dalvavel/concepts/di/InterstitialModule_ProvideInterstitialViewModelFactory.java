/*
 * Supplies the InterstitialViewModel by calling an instance method on an InterstitialModule object
 * supplied to create, rather than on a shared module singleton. The module is stored as a plain
 * reference while the InterstitialRules stay behind a provider, so each get() reads the rules
 * again and reuses the same module.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.interstitial.InterstitialViewModel;
import com.dalvavel.concepts.interstitial.model.InterstitialRules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class InterstitialModule_ProvideInterstitialViewModelFactory implements Factory<InterstitialViewModel> {
  private final InterstitialModule module;

  private final Provider<InterstitialRules> interstitialRulesProvider;

  private InterstitialModule_ProvideInterstitialViewModelFactory(InterstitialModule module,
      Provider<InterstitialRules> interstitialRulesProvider) {
    this.module = module;
    this.interstitialRulesProvider = interstitialRulesProvider;
  }

  @Override
  public InterstitialViewModel get() {
    return provideInterstitialViewModel(module, interstitialRulesProvider.get());
  }

  public static InterstitialModule_ProvideInterstitialViewModelFactory create(
      InterstitialModule module, Provider<InterstitialRules> interstitialRulesProvider) {
    return new InterstitialModule_ProvideInterstitialViewModelFactory(module, interstitialRulesProvider);
  }

  /**
   * Takes the module as its first argument so it can be called without a factory; a null view
   * model from the module raises NullPointerException.
   */
  public static InterstitialViewModel provideInterstitialViewModel(InterstitialModule instance,
      InterstitialRules interstitialRules) {
    return Preconditions.checkNotNullFromProvides(instance.provideInterstitialViewModel(interstitialRules));
  }
}
