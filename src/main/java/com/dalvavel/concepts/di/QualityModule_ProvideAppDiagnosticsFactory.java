/*
 * Supplies AppDiagnostics straight from the QualityModule instance, with no other inputs. It
 * cannot share one static instance like the dependency-free object-module factories, because it
 * must hold the module passed to create.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.core.AppDiagnostics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QualityModule_ProvideAppDiagnosticsFactory implements Factory<AppDiagnostics> {
  private final QualityModule module;

  private QualityModule_ProvideAppDiagnosticsFactory(QualityModule module) {
    this.module = module;
  }

  @Override
  public AppDiagnostics get() {
    return provideAppDiagnostics(module);
  }

  public static QualityModule_ProvideAppDiagnosticsFactory create(QualityModule module) {
    return new QualityModule_ProvideAppDiagnosticsFactory(module);
  }

  public static AppDiagnostics provideAppDiagnostics(QualityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppDiagnostics());
  }
}
