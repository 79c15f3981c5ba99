/*
 * Supplies OverlayPositioning by calling provideOverlayPositioning on a held OverlayModule
 * instance. The OverlaySizing it needs is taken from its provider on each get. The static
 * provideOverlayPositioning lets callers skip the factory object and pass the module and sizing
 * directly.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.controller.OverlayPositioning;
import com.dalvavel.concepts.dialog.OverlaySizing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class OverlayModule_ProvideOverlayPositioningFactory implements Factory<OverlayPositioning> {
  /**
   * This module is a class instance passed to create, not an object reached through INSTANCE. Any
   * state it holds is therefore shared by every call made through this factory.
   */
  private final OverlayModule module;

  private final Provider<OverlaySizing> overlaySizingProvider;

  private OverlayModule_ProvideOverlayPositioningFactory(OverlayModule module,
      Provider<OverlaySizing> overlaySizingProvider) {
    this.module = module;
    this.overlaySizingProvider = overlaySizingProvider;
  }

  @Override
  public OverlayPositioning get() {
    return provideOverlayPositioning(module, overlaySizingProvider.get());
  }

  public static OverlayModule_ProvideOverlayPositioningFactory create(OverlayModule module,
      Provider<OverlaySizing> overlaySizingProvider) {
    return new OverlayModule_ProvideOverlayPositioningFactory(module, overlaySizingProvider);
  }

  public static OverlayPositioning provideOverlayPositioning(OverlayModule instance,
      OverlaySizing overlaySizing) {
    return Preconditions.checkNotNullFromProvides(instance.provideOverlayPositioning(overlaySizing));
  }
}
