/*
 * Exposes ReverseTrialAnalytics to the dependency graph by passing the Analytics that the provider
 * yields to InterstitialModule.provideReverseTrialAnalytics, with a null check on the module's
 * result.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.core.Analytics;
import com.dalvavel.concepts.reversetrial.ReverseTrialAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class InterstitialModule_ProvideReverseTrialAnalyticsFactory implements Factory<ReverseTrialAnalytics> {
  private final InterstitialModule module;

  private final Provider<Analytics> analyticsProvider;

  public InterstitialModule_ProvideReverseTrialAnalyticsFactory(InterstitialModule module,
      Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ReverseTrialAnalytics get() {
    // Fetches Analytics anew on every call and keeps no instance of its own.
    return provideReverseTrialAnalytics(module, analyticsProvider.get());
  }

  public static InterstitialModule_ProvideReverseTrialAnalyticsFactory create(
      InterstitialModule module, Provider<Analytics> analyticsProvider) {
    return new InterstitialModule_ProvideReverseTrialAnalyticsFactory(module, analyticsProvider);
  }

  public static ReverseTrialAnalytics provideReverseTrialAnalytics(InterstitialModule instance,
      Analytics analytics) {
    // Fails with NullPointerException if the module returns null for the given Analytics.
    return Preconditions.checkNotNullFromProvides(instance.provideReverseTrialAnalytics(analytics));
  }
}
