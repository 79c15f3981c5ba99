/*
 * Builds a Trials value for the dependency graph from one ReengagementStateModel and one
 * ReverseTrial. The get method fetches both from its providers and passes them to the static
 * provideTrials. That method delegates to UpgradesModule.INSTANCE and rejects a null result before
 * returning it.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.interstitial.model.Trials;
import com.dalvavel.concepts.interstitial.reengagement.ReengagementStateModel;
import com.dalvavel.concepts.reversetrial.ReverseTrial;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UpgradesModule_ProvideTrialsFactory implements Factory<Trials> {
  private final Provider<ReengagementStateModel> reengagementStateModelProvider;

  private final Provider<ReverseTrial> reverseTrialProvider;

  public UpgradesModule_ProvideTrialsFactory(
      Provider<ReengagementStateModel> reengagementStateModelProvider,
      Provider<ReverseTrial> reverseTrialProvider) {
    this.reengagementStateModelProvider = reengagementStateModelProvider;
    this.reverseTrialProvider = reverseTrialProvider;
  }

  @Override
  public Trials get() {
    // Nothing is cached here, so every get asks both providers again and calls the module again.
    // Whether the Trials returned is a new object is up to the module.
    return provideTrials(reengagementStateModelProvider.get(), reverseTrialProvider.get());
  }

  public static UpgradesModule_ProvideTrialsFactory create(
      Provider<ReengagementStateModel> reengagementStateModelProvider,
      Provider<ReverseTrial> reverseTrialProvider) {
    return new UpgradesModule_ProvideTrialsFactory(reengagementStateModelProvider, reverseTrialProvider);
  }

  public static Trials provideTrials(ReengagementStateModel reengagementStateModel,
      ReverseTrial reverseTrial) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // callers of this method never receive null.
    return Preconditions.checkNotNullFromProvides(UpgradesModule.INSTANCE.provideTrials(reengagementStateModel, reverseTrial));
  }
}
