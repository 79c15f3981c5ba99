/*
 * Obtains the ColorWheelView from a Context and PaletteColors through CanvasFragmentUIModule. The
 * factory stores both providers, resolves them in order on each get(), and passes them to the
 * static provideColorWheelView. That static method can also be called directly with ready values.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.toolwheel.colorwheel.colors.PaletteColors;
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorWheelView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CanvasFragmentUIModule_ProvideColorWheelViewFactory implements Factory<ColorWheelView> {
  private final Provider<Context> contextProvider;

  private final Provider<PaletteColors> paletteProvider;

  private CanvasFragmentUIModule_ProvideColorWheelViewFactory(Provider<Context> contextProvider,
      Provider<PaletteColors> paletteProvider) {
    this.contextProvider = contextProvider;
    this.paletteProvider = paletteProvider;
  }

  @Override
  public ColorWheelView get() {
    // Nothing is cached, so every get() returns whatever the module yields for a freshly fetched
    // context and palette.
    return provideColorWheelView(contextProvider.get(), paletteProvider.get());
  }

  public static CanvasFragmentUIModule_ProvideColorWheelViewFactory create(
      Provider<Context> contextProvider, Provider<PaletteColors> paletteProvider) {
    return new CanvasFragmentUIModule_ProvideColorWheelViewFactory(contextProvider, paletteProvider);
  }

  /**
   * Only the module's return value is checked: a null view raises NullPointerException, while the
   * arguments are passed on unchecked.
   */
  public static ColorWheelView provideColorWheelView(Context context, PaletteColors paletteColors) {
    return Preconditions.checkNotNullFromProvides(CanvasFragmentUIModule.INSTANCE.provideColorWheelView(context, paletteColors));
  }
}
