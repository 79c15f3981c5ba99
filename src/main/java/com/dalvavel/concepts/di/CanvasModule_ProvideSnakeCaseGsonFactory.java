/*
 * Supplies the SnakeCaseGson from CanvasModule.INSTANCE, and the factory takes no inputs.
 */
package com.dalvavel.concepts.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CanvasModule_ProvideSnakeCaseGsonFactory implements Factory<SnakeCaseGson> {
  @Override
  public SnakeCaseGson get() {
    return provideSnakeCaseGson();
  }

  public static CanvasModule_ProvideSnakeCaseGsonFactory create() {
    // Returns one shared factory: the JVM initializes InstanceHolder on its first access, so that
    // instance comes into being when create() first runs.
    return InstanceHolder.INSTANCE;
  }

  public static SnakeCaseGson provideSnakeCaseGson() {
    return Preconditions.checkNotNullFromProvides(CanvasModule.INSTANCE.provideSnakeCaseGson());
  }

  private static final class InstanceHolder {
    static final CanvasModule_ProvideSnakeCaseGsonFactory INSTANCE = new CanvasModule_ProvideSnakeCaseGsonFactory();
  }
}
