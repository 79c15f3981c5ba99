/*
 * Supplies the CanvasController for a Canvas through CanvasModule. create() stores the canvas
 * provider, and get() resolves the Canvas at call time and forwards it to the static
 * provideCanvasController.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.core.Canvas;
import com.dalvavel.concepts.core.CanvasController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CanvasModule_ProvideCanvasControllerFactory implements Factory<CanvasController> {
  private final Provider<Canvas> canvasProvider;

  private CanvasModule_ProvideCanvasControllerFactory(Provider<Canvas> canvasProvider) {
    this.canvasProvider = canvasProvider;
  }

  @Override
  public CanvasController get() {
    // The Canvas is fetched anew on each call and the controller is not cached here, so the result
    // depends on whatever Canvas the provider returns at that moment.
    return provideCanvasController(canvasProvider.get());
  }

  public static CanvasModule_ProvideCanvasControllerFactory create(
      Provider<Canvas> canvasProvider) {
    return new CanvasModule_ProvideCanvasControllerFactory(canvasProvider);
  }

  /**
   * A null controller from the module raises NullPointerException.
   */
  public static CanvasController provideCanvasController(Canvas canvas) {
    return Preconditions.checkNotNullFromProvides(CanvasModule.INSTANCE.provideCanvasController(canvas));
  }
}
