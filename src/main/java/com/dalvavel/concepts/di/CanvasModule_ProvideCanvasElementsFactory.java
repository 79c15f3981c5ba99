/*
 * Builds a CanvasElements by pulling a Canvas from its provider and handing it to
 * CanvasModule.INSTANCE.provideCanvasElements, rejecting a null result.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.core.Canvas;
import com.dalvavel.concepts.core.ui.CanvasElements;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CanvasModule_ProvideCanvasElementsFactory implements Factory<CanvasElements> {
  /**
   * Resolved again on every get(), so whether the same Canvas comes back depends on that
   * provider's own scoping.
   */
  private final Provider<Canvas> canvasProvider;

  private CanvasModule_ProvideCanvasElementsFactory(Provider<Canvas> canvasProvider) {
    this.canvasProvider = canvasProvider;
  }

  @Override
  public CanvasElements get() {
    return provideCanvasElements(canvasProvider.get());
  }

  public static CanvasModule_ProvideCanvasElementsFactory create(
      Provider<Canvas> canvasProvider) {
    return new CanvasModule_ProvideCanvasElementsFactory(canvasProvider);
  }

  /**
   * Lets callers pass a Canvas directly, and checkNotNullFromProvides throws NullPointerException
   * if the module returns null.
   */
  public static CanvasElements provideCanvasElements(Canvas canvas) {
    return Preconditions.checkNotNullFromProvides(CanvasModule.INSTANCE.provideCanvasElements(canvas));
  }
}
