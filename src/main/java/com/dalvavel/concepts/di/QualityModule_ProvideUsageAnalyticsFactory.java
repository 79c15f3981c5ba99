/*
 * Assembles UsageAnalytics from a Context, UserPreferences, a UserRating and the Analytics
 * service, delegating to the QualityModule instance passed to create. Two of its inputs, the
 * rating and the Analytics service, are types built by other QualityModule factories, so a get can
 * start those providers first. The static provideUsageAnalytics runs the same module call and null
 * check for callers that already hold all four values.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.analytics.UsageAnalytics;
import com.dalvavel.concepts.common.UserRating;
import com.dalvavel.concepts.core.Analytics;
import com.dalvavel.concepts.prefs.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class QualityModule_ProvideUsageAnalyticsFactory implements Factory<UsageAnalytics> {
  private final QualityModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserPreferences> userPrefsProvider;

  private final Provider<UserRating> userRatingProvider;

  private final Provider<Analytics> analyticsProvider;

  private QualityModule_ProvideUsageAnalyticsFactory(QualityModule module,
      Provider<Context> contextProvider, Provider<UserPreferences> userPrefsProvider,
      Provider<UserRating> userRatingProvider, Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userPrefsProvider = userPrefsProvider;
    this.userRatingProvider = userRatingProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public UsageAnalytics get() {
    // Arguments are evaluated left to right: context, preferences, rating, then analytics. If any
    // provider throws, the later ones are not called and no UsageAnalytics is built.
    return provideUsageAnalytics(module, contextProvider.get(), userPrefsProvider.get(), userRatingProvider.get(), analyticsProvider.get());
  }

  public static QualityModule_ProvideUsageAnalyticsFactory create(QualityModule module,
      Provider<Context> contextProvider, Provider<UserPreferences> userPrefsProvider,
      Provider<UserRating> userRatingProvider, Provider<Analytics> analyticsProvider) {
    return new QualityModule_ProvideUsageAnalyticsFactory(module, contextProvider, userPrefsProvider, userRatingProvider, analyticsProvider);
  }

  public static UsageAnalytics provideUsageAnalytics(QualityModule instance, Context context,
      UserPreferences userPrefs, UserRating userRating, Analytics analytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideUsageAnalytics(context, userPrefs, userRating, analytics));
  }
}
