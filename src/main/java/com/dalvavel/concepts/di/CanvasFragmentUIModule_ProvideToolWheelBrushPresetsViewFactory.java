/*
 * Obtains the ToolWheelBrushPresetsView from a Context and OptionsPositioning through
 * CanvasFragmentUIModule. It is the middle link of the tool wheel chain: it consumes the output of
 * the OptionsPositioning factory and is itself consumed by the ToolWheelView factory. The factory
 * stores both providers and resolves them only when get() runs.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.toolwheel.brushoptions.view.ToolWheelBrushPresetsView;
import com.dalvavel.concepts.toolwheel.positioning.OptionsPositioning;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CanvasFragmentUIModule_ProvideToolWheelBrushPresetsViewFactory implements Factory<ToolWheelBrushPresetsView> {
  private final Provider<Context> contextProvider;

  private final Provider<OptionsPositioning> optionsPositioningProvider;

  private CanvasFragmentUIModule_ProvideToolWheelBrushPresetsViewFactory(
      Provider<Context> contextProvider,
      Provider<OptionsPositioning> optionsPositioningProvider) {
    this.contextProvider = contextProvider;
    this.optionsPositioningProvider = optionsPositioningProvider;
  }

  @Override
  public ToolWheelBrushPresetsView get() {
    // The context is fetched first, then the positioning. Neither is kept, so each call goes back
    // to both providers and to the module.
    return provideToolWheelBrushPresetsView(contextProvider.get(), optionsPositioningProvider.get());
  }

  public static CanvasFragmentUIModule_ProvideToolWheelBrushPresetsViewFactory create(
      Provider<Context> contextProvider,
      Provider<OptionsPositioning> optionsPositioningProvider) {
    return new CanvasFragmentUIModule_ProvideToolWheelBrushPresetsViewFactory(contextProvider, optionsPositioningProvider);
  }

  /**
   * The arguments pass through unchecked, and a null view returned by the module becomes a
   * NullPointerException.
   */
  public static ToolWheelBrushPresetsView provideToolWheelBrushPresetsView(Context context,
      OptionsPositioning optionsPositioning) {
    return Preconditions.checkNotNullFromProvides(CanvasFragmentUIModule.INSTANCE.provideToolWheelBrushPresetsView(context, optionsPositioning));
  }
}
