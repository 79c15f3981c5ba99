/*
 * Supplies a ToolControlsState from CanvasModule.INSTANCE with no dependencies.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.toolwheel.ToolControlsState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CanvasModule_ProvideToolControlsStateFactory implements Factory<ToolControlsState> {
  @Override
  public ToolControlsState get() {
    // Returns whatever the module builds on each call, and the factory itself keeps nothing
    // between calls.
    return provideToolControlsState();
  }

  public static CanvasModule_ProvideToolControlsStateFactory create() {
    // Always hands back the same factory held by InstanceHolder, which is created on first use.
    return InstanceHolder.INSTANCE;
  }

  public static ToolControlsState provideToolControlsState() {
    return Preconditions.checkNotNullFromProvides(CanvasModule.INSTANCE.provideToolControlsState());
  }

  private static final class InstanceHolder {
    static final CanvasModule_ProvideToolControlsStateFactory INSTANCE = new CanvasModule_ProvideToolControlsStateFactory();
  }
}
