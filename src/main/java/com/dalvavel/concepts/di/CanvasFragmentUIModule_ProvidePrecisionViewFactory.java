/*
 * Supplies the PrecisionMenuView from CanvasFragmentUIModule, given a Context. create() keeps the
 * context provider, and get() resolves it and forwards to the static providePrecisionView.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.precision.PrecisionMenuView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CanvasFragmentUIModule_ProvidePrecisionViewFactory implements Factory<PrecisionMenuView> {
  private final Provider<Context> contextProvider;

  private CanvasFragmentUIModule_ProvidePrecisionViewFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PrecisionMenuView get() {
    // Each call goes back to the module, so the view returned is whatever the module yields at
    // that moment.
    return providePrecisionView(contextProvider.get());
  }

  public static CanvasFragmentUIModule_ProvidePrecisionViewFactory create(
      Provider<Context> contextProvider) {
    return new CanvasFragmentUIModule_ProvidePrecisionViewFactory(contextProvider);
  }

  /**
   * A null view causes a NullPointerException instead of being returned.
   */
  public static PrecisionMenuView providePrecisionView(Context context) {
    return Preconditions.checkNotNullFromProvides(CanvasFragmentUIModule.INSTANCE.providePrecisionView(context));
  }
}
