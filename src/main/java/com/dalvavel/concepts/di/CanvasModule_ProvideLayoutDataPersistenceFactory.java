/*
 * Creates LayoutDataPersistence from two Gson configurations and a CanvasController. All three are
 * resolved through providers on each get() and passed to
 * CanvasModule.INSTANCE.provideLayoutDataPersistence.
 */
package com.dalvavel.concepts.di;

import com.google.gson.Gson;
import com.dalvavel.concepts.controls.LayoutDataPersistence;
import com.dalvavel.concepts.core.CanvasController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CanvasModule_ProvideLayoutDataPersistenceFactory implements Factory<LayoutDataPersistence> {
  /**
   * Dagger keys bindings by type, so this plain Gson and the SnakeCaseGson below arrive as
   * distinct dependencies.
   */
  private final Provider<Gson> defaultGsonProvider;

  private final Provider<SnakeCaseGson> snakeCaseGsonProvider;

  private final Provider<CanvasController> canvasControllerProvider;

  private CanvasModule_ProvideLayoutDataPersistenceFactory(Provider<Gson> defaultGsonProvider,
      Provider<SnakeCaseGson> snakeCaseGsonProvider,
      Provider<CanvasController> canvasControllerProvider) {
    this.defaultGsonProvider = defaultGsonProvider;
    this.snakeCaseGsonProvider = snakeCaseGsonProvider;
    this.canvasControllerProvider = canvasControllerProvider;
  }

  @Override
  public LayoutDataPersistence get() {
    // Order matters: defaultGson goes first and snakeCaseGson second, matching the module method's
    // parameters, and the controller comes last.
    return provideLayoutDataPersistence(defaultGsonProvider.get(), snakeCaseGsonProvider.get(), canvasControllerProvider.get());
  }

  public static CanvasModule_ProvideLayoutDataPersistenceFactory create(
      Provider<Gson> defaultGsonProvider, Provider<SnakeCaseGson> snakeCaseGsonProvider,
      Provider<CanvasController> canvasControllerProvider) {
    return new CanvasModule_ProvideLayoutDataPersistenceFactory(defaultGsonProvider, snakeCaseGsonProvider, canvasControllerProvider);
  }

  /**
   * A null module result causes a NullPointerException from checkNotNullFromProvides.
   */
  public static LayoutDataPersistence provideLayoutDataPersistence(Gson defaultGson,
      SnakeCaseGson snakeCaseGson, CanvasController canvasController) {
    return Preconditions.checkNotNullFromProvides(CanvasModule.INSTANCE.provideLayoutDataPersistence(defaultGson, snakeCaseGson, canvasController));
  }
}
