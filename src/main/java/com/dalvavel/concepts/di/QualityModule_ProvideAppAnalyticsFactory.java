/*
 * Produces AppAnalytics by combining the Analytics service with UserPreferences, through the
 * QualityModule instance passed to create. Its Analytics input is the type that the QualityModule
 * Analytics factory builds from an Engine. Resolving it can therefore start that provider first.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.analytics.AppAnalytics;
import com.dalvavel.concepts.core.Analytics;
import com.dalvavel.concepts.prefs.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class QualityModule_ProvideAppAnalyticsFactory implements Factory<AppAnalytics> {
  private final QualityModule module;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<UserPreferences> userPrefsProvider;

  private QualityModule_ProvideAppAnalyticsFactory(QualityModule module,
      Provider<Analytics> analyticsProvider, Provider<UserPreferences> userPrefsProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
    this.userPrefsProvider = userPrefsProvider;
  }

  @Override
  public AppAnalytics get() {
    // Analytics is requested before UserPreferences, following argument order, and both are
    // fetched anew on each get.
    return provideAppAnalytics(module, analyticsProvider.get(), userPrefsProvider.get());
  }

  public static QualityModule_ProvideAppAnalyticsFactory create(QualityModule module,
      Provider<Analytics> analyticsProvider, Provider<UserPreferences> userPrefsProvider) {
    return new QualityModule_ProvideAppAnalyticsFactory(module, analyticsProvider, userPrefsProvider);
  }

  public static AppAnalytics provideAppAnalytics(QualityModule instance, Analytics analytics,
      UserPreferences userPrefs) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppAnalytics(analytics, userPrefs));
  }
}
