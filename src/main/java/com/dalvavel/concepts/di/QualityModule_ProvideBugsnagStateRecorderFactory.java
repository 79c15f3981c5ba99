/*
 * Wraps a BugsnagImplementation into a BugsnagStateRecorder via the QualityModule instance.
 * Getting the recorder first resolves the BugsnagImplementation provider. The factory for that
 * type in this package needs a Context, preferences, a Startup and a user id.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.BugsnagImplementation;
import com.dalvavel.concepts.analytics.BugsnagStateRecorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class QualityModule_ProvideBugsnagStateRecorderFactory implements Factory<BugsnagStateRecorder> {
  private final QualityModule module;

  private final Provider<BugsnagImplementation> bugsnagImplementationProvider;

  private QualityModule_ProvideBugsnagStateRecorderFactory(QualityModule module,
      Provider<BugsnagImplementation> bugsnagImplementationProvider) {
    this.module = module;
    this.bugsnagImplementationProvider = bugsnagImplementationProvider;
  }

  @Override
  public BugsnagStateRecorder get() {
    // Each get asks for a BugsnagImplementation again. If that binding is unscoped, the recorder
    // may wrap a different instance each time.
    return provideBugsnagStateRecorder(module, bugsnagImplementationProvider.get());
  }

  public static QualityModule_ProvideBugsnagStateRecorderFactory create(QualityModule module,
      Provider<BugsnagImplementation> bugsnagImplementationProvider) {
    return new QualityModule_ProvideBugsnagStateRecorderFactory(module, bugsnagImplementationProvider);
  }

  public static BugsnagStateRecorder provideBugsnagStateRecorder(QualityModule instance,
      BugsnagImplementation bugsnagImplementation) {
    return Preconditions.checkNotNullFromProvides(instance.provideBugsnagStateRecorder(bugsnagImplementation));
  }
}
