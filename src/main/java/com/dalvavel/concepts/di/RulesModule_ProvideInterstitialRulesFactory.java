/*
 * Builds InterstitialRules from seven inputs: user preferences, versioning, the user rating,
 * what's-new state, the purchase reminder and reengagement state models, and the reverse trial.
 * RulesModule is an object, so no module instance is stored and the call goes through
 * RulesModule.INSTANCE. Several of these input types are built by QualityModule factories in this
 * package. One get can therefore set off a chain of further provider calls before the rules object
 * exists.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.common.UserRating;
import com.dalvavel.concepts.interstitial.model.InterstitialRules;
import com.dalvavel.concepts.prefs.UserPreferences;
import com.dalvavel.concepts.reengagement.ReengagementStateModel;
import com.dalvavel.concepts.reminder.model.PurchaseReminderStateModel;
import com.dalvavel.concepts.reversetrial.ReverseTrial;
import com.dalvavel.concepts.storage.Versioning;
import com.dalvavel.concepts.whatsnew.model.WhatsNew;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RulesModule_ProvideInterstitialRulesFactory implements Factory<InterstitialRules> {
  /**
   * The field order mirrors the parameter order of create, the constructor and
   * provideInterstitialRules. Because all seven provider types differ, swapping two arguments
   * would fail to compile rather than miswire.
   */
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Versioning> versioningProvider;

  private final Provider<UserRating> userRatingProvider;

  private final Provider<WhatsNew> whatsNewProvider;

  private final Provider<PurchaseReminderStateModel> purchaseReminderStateModelProvider;

  private final Provider<ReengagementStateModel> reengagementStateModelProvider;

  private final Provider<ReverseTrial> reverseTrialProvider;

  private RulesModule_ProvideInterstitialRulesFactory(
      Provider<UserPreferences> userPreferencesProvider, Provider<Versioning> versioningProvider,
      Provider<UserRating> userRatingProvider, Provider<WhatsNew> whatsNewProvider,
      Provider<PurchaseReminderStateModel> purchaseReminderStateModelProvider,
      Provider<ReengagementStateModel> reengagementStateModelProvider,
      Provider<ReverseTrial> reverseTrialProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.versioningProvider = versioningProvider;
    this.userRatingProvider = userRatingProvider;
    this.whatsNewProvider = whatsNewProvider;
    this.purchaseReminderStateModelProvider = purchaseReminderStateModelProvider;
    this.reengagementStateModelProvider = reengagementStateModelProvider;
    this.reverseTrialProvider = reverseTrialProvider;
  }

  @Override
  public InterstitialRules get() {
    // Each get calls all seven providers once, left to right, then runs the module method. A
    // provider that throws stops the sequence there, and no rules object is produced.
    return provideInterstitialRules(userPreferencesProvider.get(), versioningProvider.get(), userRatingProvider.get(), whatsNewProvider.get(), purchaseReminderStateModelProvider.get(), reengagementStateModelProvider.get(), reverseTrialProvider.get());
  }

  public static RulesModule_ProvideInterstitialRulesFactory create(
      Provider<UserPreferences> userPreferencesProvider, Provider<Versioning> versioningProvider,
      Provider<UserRating> userRatingProvider, Provider<WhatsNew> whatsNewProvider,
      Provider<PurchaseReminderStateModel> purchaseReminderStateModelProvider,
      Provider<ReengagementStateModel> reengagementStateModelProvider,
      Provider<ReverseTrial> reverseTrialProvider) {
    return new RulesModule_ProvideInterstitialRulesFactory(userPreferencesProvider, versioningProvider, userRatingProvider, whatsNewProvider, purchaseReminderStateModelProvider, reengagementStateModelProvider, reverseTrialProvider);
  }

  public static InterstitialRules provideInterstitialRules(UserPreferences userPreferences,
      Versioning versioning, UserRating userRating, WhatsNew whatsNew,
      PurchaseReminderStateModel purchaseReminderStateModel,
      ReengagementStateModel reengagementStateModel, ReverseTrial reverseTrial) {
    // A null from RulesModule becomes a NullPointerException, so callers asking for
    // InterstitialRules never see null.
    return Preconditions.checkNotNullFromProvides(RulesModule.INSTANCE.provideInterstitialRules(userPreferences, versioning, userRating, whatsNew, purchaseReminderStateModel, reengagementStateModel, reverseTrial));
  }
}
