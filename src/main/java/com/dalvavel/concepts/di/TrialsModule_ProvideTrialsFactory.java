/*
 * Supplies Trials by combining a ReengagementStateModel and a ReverseTrial through the shared
 * TrialsModule instance. The ReverseTrial argument is the type that
 * TrialsModule_ProvideReverseTrialFactory supplies. get() asks both providers on each call. The
 * module's result passes through checkNotNullFromProvides, which throws a NullPointerException if
 * it is null.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.interstitial.model.Trials;
import com.dalvavel.concepts.reengagement.ReengagementStateModel;
import com.dalvavel.concepts.reversetrial.ReverseTrial;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TrialsModule_ProvideTrialsFactory implements Factory<Trials> {
  private final Provider<ReengagementStateModel> reengagementStateModelProvider;

  private final Provider<ReverseTrial> reverseTrialProvider;

  private TrialsModule_ProvideTrialsFactory(
      Provider<ReengagementStateModel> reengagementStateModelProvider,
      Provider<ReverseTrial> reverseTrialProvider) {
    this.reengagementStateModelProvider = reengagementStateModelProvider;
    this.reverseTrialProvider = reverseTrialProvider;
  }

  @Override
  public Trials get() {
    return provideTrials(reengagementStateModelProvider.get(), reverseTrialProvider.get());
  }

  public static TrialsModule_ProvideTrialsFactory create(
      Provider<ReengagementStateModel> reengagementStateModelProvider,
      Provider<ReverseTrial> reverseTrialProvider) {
    return new TrialsModule_ProvideTrialsFactory(reengagementStateModelProvider, reverseTrialProvider);
  }

  public static Trials provideTrials(ReengagementStateModel reengagementStateModel,
      ReverseTrial reverseTrial) {
    // The null check makes a null module result fail here, rather than later in code that consumes
    // Trials.
    return Preconditions.checkNotNullFromProvides(TrialsModule.INSTANCE.provideTrials(reengagementStateModel, reverseTrial));
  }
}
