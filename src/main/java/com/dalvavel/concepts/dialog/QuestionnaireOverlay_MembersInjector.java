/*
 * Fills three fields of a QuestionnaireOverlay from Dagger providers: its terms-privacy listener,
 * ColorStates and QuestionnaireViewModel. injectMembers reads every provider once per call, in
 * that order, and assigns each value through a static inject method, which a component can also
 * call alone. The fields are written directly, so they stay unset until injection runs.
 */
package com.dalvavel.concepts.dialog;

import com.dalvavel.concepts.accounts.QuestionnaireViewModel;
import com.dalvavel.concepts.common.privacy.TermsPrivacyListener;
import com.dalvavel.concepts.view.extensions.ColorStates;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class QuestionnaireOverlay_MembersInjector implements MembersInjector<QuestionnaireOverlay> {
  private final Provider<TermsPrivacyListener> termsPrivacyListenerProvider;

  private final Provider<ColorStates> colorStatesProvider;

  private final Provider<QuestionnaireViewModel> questionnaireViewModelProvider;

  public QuestionnaireOverlay_MembersInjector(
      Provider<TermsPrivacyListener> termsPrivacyListenerProvider,
      Provider<ColorStates> colorStatesProvider,
      Provider<QuestionnaireViewModel> questionnaireViewModelProvider) {
    this.termsPrivacyListenerProvider = termsPrivacyListenerProvider;
    this.colorStatesProvider = colorStatesProvider;
    this.questionnaireViewModelProvider = questionnaireViewModelProvider;
  }

  public static MembersInjector<QuestionnaireOverlay> create(
      Provider<TermsPrivacyListener> termsPrivacyListenerProvider,
      Provider<ColorStates> colorStatesProvider,
      Provider<QuestionnaireViewModel> questionnaireViewModelProvider) {
    return new QuestionnaireOverlay_MembersInjector(termsPrivacyListenerProvider, colorStatesProvider, questionnaireViewModelProvider);
  }

  @Override
  public void injectMembers(QuestionnaireOverlay instance) {
    // Each call takes fresh values from the providers. Whether the view model is shared or new
    // depends on how the provider is scoped.
    injectTermsPrivacyListener(instance, termsPrivacyListenerProvider.get());
    injectColorStates(instance, colorStatesProvider.get());
    injectQuestionnaireViewModel(instance, questionnaireViewModelProvider.get());
  }

  /**
   * Static so a component can set this one field without building the injector.
   */
  public static void injectTermsPrivacyListener(QuestionnaireOverlay instance,
      TermsPrivacyListener termsPrivacyListener) {
    instance.termsPrivacyListener = termsPrivacyListener;
  }

  public static void injectColorStates(QuestionnaireOverlay instance, ColorStates colorStates) {
    instance.colorStates = colorStates;
  }

  public static void injectQuestionnaireViewModel(QuestionnaireOverlay instance,
      QuestionnaireViewModel questionnaireViewModel) {
    instance.questionnaireViewModel = questionnaireViewModel;
  }
}
