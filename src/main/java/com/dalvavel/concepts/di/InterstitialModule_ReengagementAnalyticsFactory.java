/*
 * Dagger factory that produces ReengagementAnalytics by passing the Analytics from
 * analyticsProvider to the held InterstitialModule's reengagementAnalytics method.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.core.Analytics;
import com.dalvavel.concepts.reengagement.ReengagementAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class InterstitialModule_ReengagementAnalyticsFactory implements Factory<ReengagementAnalytics> {
  private final InterstitialModule module;

  private final Provider<Analytics> analyticsProvider;

  private InterstitialModule_ReengagementAnalyticsFactory(InterstitialModule module,
      Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ReengagementAnalytics get() {
    // Fetches Analytics and calls the module on every get(); this factory keeps no result between
    // calls.
    return reengagementAnalytics(module, analyticsProvider.get());
  }

  public static InterstitialModule_ReengagementAnalyticsFactory create(InterstitialModule module,
      Provider<Analytics> analyticsProvider) {
    return new InterstitialModule_ReengagementAnalyticsFactory(module, analyticsProvider);
  }

  public static ReengagementAnalytics reengagementAnalytics(InterstitialModule instance,
      Analytics analytics) {
    // A null from the module is turned into a NullPointerException here instead of being handed to
    // the caller.
    return Preconditions.checkNotNullFromProvides(instance.reengagementAnalytics(analytics));
  }
}
