/*
 * Builds a ReverseTrialStartViewModel for Dagger from the newsletter sign-up state flow and the
 * InterstitialModule instance this factory holds. get() first pulls the flow from its provider,
 * then calls the static provide method, which throws if the module returns null.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.accounts.NewsletterSignUpState;
import com.dalvavel.concepts.reversetrial.ReverseTrialStartViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.Flow;

public final class InterstitialModule_ProvideReverseTrialStartViewModelFactory implements Factory<ReverseTrialStartViewModel> {
  private final InterstitialModule module;

  private final Provider<Flow<NewsletterSignUpState>> accountEmailFlowProvider;

  /**
   * Private, so instances come only from create(). The module must be non-null, because get()
   * calls a method on it every time.
   */
  private InterstitialModule_ProvideReverseTrialStartViewModelFactory(InterstitialModule module,
      Provider<Flow<NewsletterSignUpState>> accountEmailFlowProvider) {
    this.module = module;
    this.accountEmailFlowProvider = accountEmailFlowProvider;
  }

  @Override
  public ReverseTrialStartViewModel get() {
    // Nothing is cached, so each call reads the flow provider again and asks the module for
    // another view model.
    return provideReverseTrialStartViewModel(module, accountEmailFlowProvider.get());
  }

  public static InterstitialModule_ProvideReverseTrialStartViewModelFactory create(
      InterstitialModule module, Provider<Flow<NewsletterSignUpState>> accountEmailFlowProvider) {
    return new InterstitialModule_ProvideReverseTrialStartViewModelFactory(module, accountEmailFlowProvider);
  }

  public static ReverseTrialStartViewModel provideReverseTrialStartViewModel(
      InterstitialModule instance, Flow<NewsletterSignUpState> accountEmailFlow) {
    return Preconditions.checkNotNullFromProvides(instance.provideReverseTrialStartViewModel(accountEmailFlow));
  }
}
