/*
 * Sets the four dependencies of NewsletterSignupView: the terms and privacy listener, the color
 * states, the sign-up view model and analytics. injectMembers pulls one value from each provider
 * and writes it through the matching static helper in that order. Those helpers assign the view's
 * fields directly, so the fields cannot be private, and each helper can also be called on its own.
 */
package com.dalvavel.concepts.newsletter;

import com.dalvavel.concepts.common.privacy.TermsPrivacyListener;
import com.dalvavel.concepts.core.Analytics;
import com.dalvavel.concepts.view.extensions.ColorStates;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NewsletterSignupView_MembersInjector implements MembersInjector<NewsletterSignupView> {
  // Each field holds a provider, not a value, so every injectMembers call asks the providers
  // again.
  private final Provider<TermsPrivacyListener> termsPrivacyListenerProvider;

  private final Provider<ColorStates> colorsProvider;

  private final Provider<NewsletterSignUpViewModel> viewModelProvider;

  private final Provider<Analytics> analyticsProvider;

  private NewsletterSignupView_MembersInjector(
      Provider<TermsPrivacyListener> termsPrivacyListenerProvider,
      Provider<ColorStates> colorsProvider, Provider<NewsletterSignUpViewModel> viewModelProvider,
      Provider<Analytics> analyticsProvider) {
    this.termsPrivacyListenerProvider = termsPrivacyListenerProvider;
    this.colorsProvider = colorsProvider;
    this.viewModelProvider = viewModelProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<NewsletterSignupView> create(
      Provider<TermsPrivacyListener> termsPrivacyListenerProvider,
      Provider<ColorStates> colorsProvider, Provider<NewsletterSignUpViewModel> viewModelProvider,
      Provider<Analytics> analyticsProvider) {
    return new NewsletterSignupView_MembersInjector(termsPrivacyListenerProvider, colorsProvider, viewModelProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(NewsletterSignupView instance) {
    // If a provider throws, the fields earlier in this order are already set and the later ones
    // remain unset.
    injectTermsPrivacyListener(instance, termsPrivacyListenerProvider.get());
    injectColors(instance, colorsProvider.get());
    injectViewModel(instance, viewModelProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectTermsPrivacyListener(NewsletterSignupView instance,
      TermsPrivacyListener termsPrivacyListener) {
    instance.termsPrivacyListener = termsPrivacyListener;
  }

  public static void injectColors(NewsletterSignupView instance, ColorStates colors) {
    // No null check is made, so whatever the provider returns is stored, including null.
    instance.colors = colors;
  }

  public static void injectViewModel(NewsletterSignupView instance,
      NewsletterSignUpViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectAnalytics(NewsletterSignupView instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
