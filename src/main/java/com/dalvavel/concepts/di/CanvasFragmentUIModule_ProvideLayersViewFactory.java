/*
 * Supplies the LayersView from CanvasFragmentUIModule, using a Context fetched from the stored
 * provider on every get().
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.layers.view.LayersView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CanvasFragmentUIModule_ProvideLayersViewFactory implements Factory<LayersView> {
  private final Provider<Context> contextProvider;

  private CanvasFragmentUIModule_ProvideLayersViewFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LayersView get() {
    // This factory retains no view, so each call passes the current context to the module again.
    return provideLayersView(contextProvider.get());
  }

  public static CanvasFragmentUIModule_ProvideLayersViewFactory create(
      Provider<Context> contextProvider) {
    return new CanvasFragmentUIModule_ProvideLayersViewFactory(contextProvider);
  }

  /**
   * A null LayersView from the module becomes a NullPointerException.
   */
  public static LayersView provideLayersView(Context context) {
    return Preconditions.checkNotNullFromProvides(CanvasFragmentUIModule.INSTANCE.provideLayersView(context));
  }
}
