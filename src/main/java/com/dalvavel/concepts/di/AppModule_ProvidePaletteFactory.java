/*
 * Provides PaletteColors from the AppModule with no inputs, through one lazily created factory
 * shared by all create() callers, and rejects a null palette.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.toolwheel.colorwheel.colors.PaletteColors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePaletteFactory implements Factory<PaletteColors> {
  @Override
  public PaletteColors get() {
    return providePalette();
  }

  public static AppModule_ProvidePaletteFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PaletteColors providePalette() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePalette());
  }

  /**
   * Initialized on the first create() call, because the JVM loads a nested class only when it is
   * first referenced.
   */
  private static final class InstanceHolder {
    static final AppModule_ProvidePaletteFactory INSTANCE = new AppModule_ProvidePaletteFactory();
  }
}
