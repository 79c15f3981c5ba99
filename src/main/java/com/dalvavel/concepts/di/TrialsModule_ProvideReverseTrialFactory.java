/*
 * Builds a ReverseTrial on demand from user preferences, versioning and a reverse-trial flag by
 * delegating to the shared TrialsModule instance. get() asks each of the three stored providers
 * for a value and hands them to the static provideReverseTrial. Callers that already hold the
 * arguments can call that static method directly. Unlike the other factories here, the module's
 * result is returned without a null check.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.prefs.UserPreferences;
import com.dalvavel.concepts.reversetrial.ReverseTrial;
import com.dalvavel.concepts.storage.Versioning;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TrialsModule_ProvideReverseTrialFactory implements Factory<ReverseTrial> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Versioning> versioningProvider;

  /**
   * The Boolean is unboxed when passed to provideReverseTrial, so a provider that returns null
   * fails with a NullPointerException inside get().
   */
  private final Provider<Boolean> hasReverseTrialProvider;

  private TrialsModule_ProvideReverseTrialFactory(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Versioning> versioningProvider, Provider<Boolean> hasReverseTrialProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.versioningProvider = versioningProvider;
    this.hasReverseTrialProvider = hasReverseTrialProvider;
  }

  @Override
  public ReverseTrial get() {
    // Java evaluates arguments left to right, so on every call the providers are queried in this
    // order.
    return provideReverseTrial(userPreferencesProvider.get(), versioningProvider.get(), hasReverseTrialProvider.get());
  }

  public static TrialsModule_ProvideReverseTrialFactory create(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Versioning> versioningProvider, Provider<Boolean> hasReverseTrialProvider) {
    return new TrialsModule_ProvideReverseTrialFactory(userPreferencesProvider, versioningProvider, hasReverseTrialProvider);
  }

  public static ReverseTrial provideReverseTrial(UserPreferences userPreferences, Versioning versioning,
      boolean hasReverseTrial) {
    return TrialsModule.INSTANCE.provideReverseTrial(userPreferences, versioning, hasReverseTrial);
  }
}
