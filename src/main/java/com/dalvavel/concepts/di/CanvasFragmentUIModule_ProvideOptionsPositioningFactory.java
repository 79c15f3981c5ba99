/*
 * Supplies OptionsPositioning from a Context through CanvasFragmentUIModule. Its output feeds the
 * ToolWheelBrushPresetsView factory in this package, which in turn feeds the ToolWheelView
 * factory.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.toolwheel.positioning.OptionsPositioning;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CanvasFragmentUIModule_ProvideOptionsPositioningFactory implements Factory<OptionsPositioning> {
  private final Provider<Context> contextProvider;

  private CanvasFragmentUIModule_ProvideOptionsPositioningFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OptionsPositioning get() {
    // The context is resolved at call time, and the result is not stored.
    return provideOptionsPositioning(contextProvider.get());
  }

  public static CanvasFragmentUIModule_ProvideOptionsPositioningFactory create(
      Provider<Context> contextProvider) {
    return new CanvasFragmentUIModule_ProvideOptionsPositioningFactory(contextProvider);
  }

  /**
   * Rejects a null result from the module with a NullPointerException.
   */
  public static OptionsPositioning provideOptionsPositioning(Context context) {
    return Preconditions.checkNotNullFromProvides(CanvasFragmentUIModule.INSTANCE.provideOptionsPositioning(context));
  }
}
