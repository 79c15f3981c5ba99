/*
 * Supplies OverlaySizing from a Context by delegating to the OverlayModule instance given to
 * create. Each get takes the current Context from its provider and calls the module again, so this
 * factory keeps no OverlaySizing.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.dialog.OverlaySizing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class OverlayModule_ProvideOverlaySizingFactory implements Factory<OverlaySizing> {
  private final OverlayModule module;

  private final Provider<Context> contextProvider;

  private OverlayModule_ProvideOverlaySizingFactory(OverlayModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OverlaySizing get() {
    return provideOverlaySizing(module, contextProvider.get());
  }

  public static OverlayModule_ProvideOverlaySizingFactory create(OverlayModule module,
      Provider<Context> contextProvider) {
    return new OverlayModule_ProvideOverlaySizingFactory(module, contextProvider);
  }

  public static OverlaySizing provideOverlaySizing(OverlayModule instance, Context context) {
    // A null OverlaySizing from the module is rejected with NullPointerException, so anything that
    // asks Dagger for OverlaySizing never receives null.
    return Preconditions.checkNotNullFromProvides(instance.provideOverlaySizing(context));
  }
}
