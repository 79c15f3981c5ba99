/*
 * Produces an AppDisplayWindow from an Android Context by delegating to
 * CanvasModule.INSTANCE.provideDisplayWindow.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.core.AppDisplayWindow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CanvasModule_ProvideDisplayWindowFactory implements Factory<AppDisplayWindow> {
  private final Provider<Context> contextProvider;

  private CanvasModule_ProvideDisplayWindowFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDisplayWindow get() {
    // The Context is looked up on every call rather than captured at construction.
    return provideDisplayWindow(contextProvider.get());
  }

  public static CanvasModule_ProvideDisplayWindowFactory create(
      Provider<Context> contextProvider) {
    return new CanvasModule_ProvideDisplayWindowFactory(contextProvider);
  }

  /**
   * The module result must be non-null, and a null makes checkNotNullFromProvides throw
   * NullPointerException.
   */
  public static AppDisplayWindow provideDisplayWindow(Context context) {
    return Preconditions.checkNotNullFromProvides(CanvasModule.INSTANCE.provideDisplayWindow(context));
  }
}
