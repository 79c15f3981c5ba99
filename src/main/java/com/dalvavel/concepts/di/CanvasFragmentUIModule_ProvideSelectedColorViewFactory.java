/*
 * Supplies the SelectedColorView from a Context through CanvasFragmentUIModule. The same view type
 * is an input to both the ToolWheelView and ToolWheelAnimation factories in this package, and each
 * of them gets it from its own provider.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.toolwheel.view.SelectedColorView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CanvasFragmentUIModule_ProvideSelectedColorViewFactory implements Factory<SelectedColorView> {
  private final Provider<Context> contextProvider;

  private CanvasFragmentUIModule_ProvideSelectedColorViewFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SelectedColorView get() {
    // Resolves the context on each call and keeps nothing between calls.
    return provideSelectedColorView(contextProvider.get());
  }

  public static CanvasFragmentUIModule_ProvideSelectedColorViewFactory create(
      Provider<Context> contextProvider) {
    return new CanvasFragmentUIModule_ProvideSelectedColorViewFactory(contextProvider);
  }

  /**
   * A null result from the module raises NullPointerException.
   */
  public static SelectedColorView provideSelectedColorView(Context context) {
    return Preconditions.checkNotNullFromProvides(CanvasFragmentUIModule.INSTANCE.provideSelectedColorView(context));
  }
}
