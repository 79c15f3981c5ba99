/*
 * Supplies a ReverseTrial for injection by pulling user preferences, versioning and a
 * reverse-trial flag from three providers and passing them to
 * UpgradesModule.INSTANCE.provideReverseTrial. The instance get path and the static
 * provideReverseTrial both end in that module call, so code holding plain values can call the
 * static method without providers.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.prefs.UserPreferences;
import com.dalvavel.concepts.reversetrial.ReverseTrial;
import com.dalvavel.concepts.storage.Versioning;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UpgradesModule_ProvideReverseTrialFactory implements Factory<ReverseTrial> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Versioning> versioningProvider;

  /**
   * The flag travels boxed as a Boolean through its provider, and get unboxes it, so a null from
   * this provider ends in a NullPointerException.
   */
  private final Provider<Boolean> hasReverseTrialProvider;

  public UpgradesModule_ProvideReverseTrialFactory(
      Provider<UserPreferences> userPreferencesProvider, Provider<Versioning> versioningProvider,
      Provider<Boolean> hasReverseTrialProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.versioningProvider = versioningProvider;
    this.hasReverseTrialProvider = hasReverseTrialProvider;
  }

  @Override
  public ReverseTrial get() {
    // All three arguments are fetched afresh in parameter order on every call, with no caching
    // between calls.
    return provideReverseTrial(userPreferencesProvider.get(), versioningProvider.get(), hasReverseTrialProvider.get());
  }

  public static UpgradesModule_ProvideReverseTrialFactory create(
      Provider<UserPreferences> userPreferencesProvider, Provider<Versioning> versioningProvider,
      Provider<Boolean> hasReverseTrialProvider) {
    return new UpgradesModule_ProvideReverseTrialFactory(userPreferencesProvider, versioningProvider, hasReverseTrialProvider);
  }

  public static ReverseTrial provideReverseTrial(UserPreferences userPreferences,
      Versioning versioning, boolean hasReverseTrial) {
    return UpgradesModule.INSTANCE.provideReverseTrial(userPreferences, versioning, hasReverseTrial);
  }
}
