/*
 * Supplies a Canvas that CanvasModule.INSTANCE.provideCanvas builds from an Engine and an
 * AppDisplayWindow, each fetched from its own provider when a Canvas is requested.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.core.AppDisplayWindow;
import com.dalvavel.concepts.core.Canvas;
import com.dalvavel.concepts.core.Engine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CanvasModule_ProvideCanvasFactory implements Factory<Canvas> {
  private final Provider<Engine> engineProvider;

  private final Provider<AppDisplayWindow> displayWindowProvider;

  private CanvasModule_ProvideCanvasFactory(Provider<Engine> engineProvider,
      Provider<AppDisplayWindow> displayWindowProvider) {
    this.engineProvider = engineProvider;
    this.displayWindowProvider = displayWindowProvider;
  }

  @Override
  public Canvas get() {
    // Java evaluates arguments left to right, so the engine provider is always queried before the
    // display window provider.
    return provideCanvas(engineProvider.get(), displayWindowProvider.get());
  }

  public static CanvasModule_ProvideCanvasFactory create(Provider<Engine> engineProvider,
      Provider<AppDisplayWindow> displayWindowProvider) {
    return new CanvasModule_ProvideCanvasFactory(engineProvider, displayWindowProvider);
  }

  /**
   * Throws NullPointerException via checkNotNullFromProvides when the module returns null instead
   * of a Canvas.
   */
  public static Canvas provideCanvas(Engine engine, AppDisplayWindow displayWindow) {
    return Preconditions.checkNotNullFromProvides(CanvasModule.INSTANCE.provideCanvas(engine, displayWindow));
  }
}
