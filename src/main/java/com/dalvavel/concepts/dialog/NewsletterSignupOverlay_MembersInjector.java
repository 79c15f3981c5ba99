/*
 * Fills three fields of a NewsletterSignupOverlay: a ShowTermsPrivacy callback, color states, and
 * a kotlinx coroutines Flow of EngineAccountState values. One provider per field is stored by the
 * constructor or by create. injectMembers takes a value from each provider and passes it to a
 * static setter, which assigns the overlay field directly. The setters can also be called on their
 * own.
 */
package com.dalvavel.concepts.dialog;

import com.dalvavel.concepts.accounts.EngineAccountState;
import com.dalvavel.concepts.privacy.ShowTermsPrivacy;
import com.dalvavel.concepts.view.extensions.ColorStates;

import dagger.MembersInjector;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.Flow;

/**
 * The Kotlin warning names suppress inspections for referencing Kotlin internal declarations from
 * Java.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NewsletterSignupOverlay_MembersInjector implements MembersInjector<NewsletterSignupOverlay> {
  private final Provider<ShowTermsPrivacy> termsPrivacyListenerProvider;

  private final Provider<ColorStates> colorStatesProvider;

  // Provides the Flow object itself, not a value collected from it; collecting the flow is left to
  // the overlay.
  private final Provider<Flow<EngineAccountState>> accountStateFlowProvider;

  public NewsletterSignupOverlay_MembersInjector(
      Provider<ShowTermsPrivacy> termsPrivacyListenerProvider,
      Provider<ColorStates> colorStatesProvider,
      Provider<Flow<EngineAccountState>> accountStateFlowProvider) {
    this.termsPrivacyListenerProvider = termsPrivacyListenerProvider;
    this.colorStatesProvider = colorStatesProvider;
    this.accountStateFlowProvider = accountStateFlowProvider;
  }

  public static MembersInjector<NewsletterSignupOverlay> create(
      Provider<ShowTermsPrivacy> termsPrivacyListenerProvider,
      Provider<ColorStates> colorStatesProvider,
      Provider<Flow<EngineAccountState>> accountStateFlowProvider) {
    return new NewsletterSignupOverlay_MembersInjector(termsPrivacyListenerProvider, colorStatesProvider, accountStateFlowProvider);
  }

  @Override
  public void injectMembers(NewsletterSignupOverlay instance) {
    // Called in field order: terms callback, color states, then the account state flow.
    injectTermsPrivacyListener(instance, termsPrivacyListenerProvider.get());
    injectColorStates(instance, colorStatesProvider.get());
    injectAccountStateFlow(instance, accountStateFlowProvider.get());
  }

  // The field is named termsPrivacyListener, but its type is ShowTermsPrivacy.
  public static void injectTermsPrivacyListener(NewsletterSignupOverlay instance,
      ShowTermsPrivacy termsPrivacyListener) {
    instance.termsPrivacyListener = termsPrivacyListener;
  }

  public static void injectColorStates(NewsletterSignupOverlay instance, ColorStates colorStates) {
    instance.colorStates = colorStates;
  }

  public static void injectAccountStateFlow(NewsletterSignupOverlay instance,
      Flow<EngineAccountState> accountStateFlow) {
    instance.accountStateFlow = accountStateFlow;
  }
}
