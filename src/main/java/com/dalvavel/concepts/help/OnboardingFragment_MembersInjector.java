/*
 * Fills the six injected fields of an OnboardingFragment from one provider per field. create()
 * builds an injector that holds the providers. injectMembers() then calls get() on each provider
 * at injection time and stores the result through the static inject methods, always in the same
 * order. Those static methods can also be called on their own to set a single field, for example
 * in a test. They write the fields directly, so the fields must be visible from this package.
 */
package com.dalvavel.concepts.help;

import com.dalvavel.concepts.accounts.AccountRepository;
import com.dalvavel.concepts.analytics.BugsnagStateRecorder;
import com.dalvavel.concepts.common.privacy.TermsPrivacyListener;
import com.dalvavel.concepts.core.Analytics;
import com.dalvavel.concepts.store.Bytebot;
import com.dalvavel.concepts.store.Upgrades;

import dagger.MembersInjector;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Suppresses the unchecked and raw-type warnings the generic provider types would otherwise
 * produce.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OnboardingFragment_MembersInjector implements MembersInjector<OnboardingFragment> {
  // Each provider is kept, not its value, so every injectMembers() call asks it again; whether the
  // same instance comes back depends on how that provider was bound.
  private final Provider<Analytics> analyticsProvider;

  private final Provider<Upgrades> upgradesProvider;

  private final Provider<MutableStateFlow<Bytebot.BytebotState>> bytebotFlowProvider;

  private final Provider<AccountRepository> accountsRepositoryProvider;

  private final Provider<TermsPrivacyListener> termsPrivacyListenerProvider;

  private final Provider<BugsnagStateRecorder> bugsnagStateRecorderProvider;

  // Private so that instances are made only through create().
  private OnboardingFragment_MembersInjector(Provider<Analytics> analyticsProvider,
      Provider<Upgrades> upgradesProvider,
      Provider<MutableStateFlow<Bytebot.BytebotState>> bytebotFlowProvider,
      Provider<AccountRepository> accountsRepositoryProvider,
      Provider<TermsPrivacyListener> termsPrivacyListenerProvider,
      Provider<BugsnagStateRecorder> bugsnagStateRecorderProvider) {
    this.analyticsProvider = analyticsProvider;
    this.upgradesProvider = upgradesProvider;
    this.bytebotFlowProvider = bytebotFlowProvider;
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.termsPrivacyListenerProvider = termsPrivacyListenerProvider;
    this.bugsnagStateRecorderProvider = bugsnagStateRecorderProvider;
  }

  @Override
  public void injectMembers(OnboardingFragment instance) {
    // Fields are assigned one by one in this order; if a provider's get() throws, earlier fields
    // stay set, later ones stay at their previous values, and the exception reaches the caller.
    injectAnalytics(instance, analyticsProvider.get());
    injectUpgrades(instance, upgradesProvider.get());
    injectBytebotFlow(instance, bytebotFlowProvider.get());
    injectAccountsRepository(instance, accountsRepositoryProvider.get());
    injectTermsPrivacyListener(instance, termsPrivacyListenerProvider.get());
    injectBugsnagStateRecorder(instance, bugsnagStateRecorderProvider.get());
  }

  // Takes the providers in the same order as the constructor and does not check any of them for
  // null; a null provider only fails when injectMembers() calls get() on it.
  public static MembersInjector<OnboardingFragment> create(
      Provider<Analytics> analyticsProvider, Provider<Upgrades> upgradesProvider,
      Provider<MutableStateFlow<Bytebot.BytebotState>> bytebotFlowProvider,
      Provider<AccountRepository> accountsRepositoryProvider,
      Provider<TermsPrivacyListener> termsPrivacyListenerProvider,
      Provider<BugsnagStateRecorder> bugsnagStateRecorderProvider) {
    return new OnboardingFragment_MembersInjector(analyticsProvider, upgradesProvider, bytebotFlowProvider, accountsRepositoryProvider, termsPrivacyListenerProvider, bugsnagStateRecorderProvider);
  }

  // Assigns with no null check, so a null argument is stored as null.
  public static void injectAnalytics(OnboardingFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectUpgrades(OnboardingFragment instance, Upgrades upgrades) {
    instance.upgrades = upgrades;
  }

  public static void injectBytebotFlow(OnboardingFragment instance,
      MutableStateFlow<Bytebot.BytebotState> bytebotFlow) {
    // The flow reference is stored as given, so the fragment sees the same state flow object that
    // the provider returned.
    instance.bytebotFlow = bytebotFlow;
  }

  public static void injectAccountsRepository(OnboardingFragment instance,
      AccountRepository accountsRepository) {
    instance.accountsRepository = accountsRepository;
  }

  public static void injectTermsPrivacyListener(OnboardingFragment instance,
      TermsPrivacyListener termsPrivacyListener) {
    instance.termsPrivacyListener = termsPrivacyListener;
  }

  public static void injectBugsnagStateRecorder(OnboardingFragment instance,
      BugsnagStateRecorder bugsnagStateRecorder) {
    instance.bugsnagStateRecorder = bugsnagStateRecorder;
  }
}
