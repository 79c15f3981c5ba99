/*
 * Produces the Analytics service from an Engine by calling the QualityModule instance given to
 * create. The static provideAnalytics lets callers pass an Engine directly and still get the null
 * check.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.core.Analytics;
import com.dalvavel.concepts.core.Engine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class QualityModule_ProvideAnalyticsFactory implements Factory<Analytics> {
  private final QualityModule module;

  private final Provider<Engine> engineProvider;

  private QualityModule_ProvideAnalyticsFactory(QualityModule module,
      Provider<Engine> engineProvider) {
    this.module = module;
    this.engineProvider = engineProvider;
  }

  @Override
  public Analytics get() {
    // The Engine is fetched on every get, so each Analytics is built against whatever Engine the
    // provider returns at that moment.
    return provideAnalytics(module, engineProvider.get());
  }

  public static QualityModule_ProvideAnalyticsFactory create(QualityModule module,
      Provider<Engine> engineProvider) {
    return new QualityModule_ProvideAnalyticsFactory(module, engineProvider);
  }

  public static Analytics provideAnalytics(QualityModule instance, Engine engine) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnalytics(engine));
  }
}
