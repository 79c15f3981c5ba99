/*
 * Supplies the NewsletterSignUpViewModel from an InterstitialModule instance given to create and a
 * Flow of NewsletterSignUpState. Each get() resolves the flow provider and calls the module's
 * instance method with it; the module reference itself stays fixed for the life of the factory.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.accounts.NewsletterSignUpState;
import com.dalvavel.concepts.newsletter.NewsletterSignUpViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.Flow;

public final class InterstitialModule_ProvideNewsletterViewModelFactory implements Factory<NewsletterSignUpViewModel> {
  private final InterstitialModule module;

  /**
   * Holds a provider of the flow rather than the flow, so the flow is obtained only when get()
   * runs.
   */
  private final Provider<Flow<NewsletterSignUpState>> accountEmailFlowProvider;

  private InterstitialModule_ProvideNewsletterViewModelFactory(InterstitialModule module,
      Provider<Flow<NewsletterSignUpState>> accountEmailFlowProvider) {
    this.module = module;
    this.accountEmailFlowProvider = accountEmailFlowProvider;
  }

  @Override
  public NewsletterSignUpViewModel get() {
    return provideNewsletterViewModel(module, accountEmailFlowProvider.get());
  }

  public static InterstitialModule_ProvideNewsletterViewModelFactory create(
      InterstitialModule module,
      Provider<Flow<NewsletterSignUpState>> accountEmailFlowProvider) {
    return new InterstitialModule_ProvideNewsletterViewModelFactory(module, accountEmailFlowProvider);
  }

  public static NewsletterSignUpViewModel provideNewsletterViewModel(InterstitialModule instance,
      Flow<NewsletterSignUpState> accountEmailFlow) {
    // A null view model from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideNewsletterViewModel(accountEmailFlow));
  }
}
