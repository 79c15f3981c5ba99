/*
 * Assembles the ToolWheelView, the factory with the most inputs in this package: a Context, the
 * BrushId-to-Bitmap icon map, the brush presets view and the selected color view. Those inputs
 * match the outputs of the tool icons, brush presets and selected color factories, and the
 * resulting view is in turn an input to the ToolWheelAnimation factory. The factory only stores
 * the four providers. All work happens when get() resolves them and calls the static
 * provideToolWheelView, which delegates to CanvasFragmentUIModule.
 */
package com.dalvavel.concepts.di;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalvavel.concepts.common.model.BrushId;
import com.dalvavel.concepts.toolwheel.brushoptions.view.ToolWheelBrushPresetsView;
import com.dalvavel.concepts.toolwheel.view.SelectedColorView;
import com.dalvavel.concepts.toolwheel.view.ToolWheelView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;

public final class CanvasFragmentUIModule_ProvideToolWheelViewFactory implements Factory<ToolWheelView> {
  private final Provider<Context> contextProvider;

  /**
   * This provider has the same type as the icons provider in the ToolBarView factory, so both
   * views take the same kind of icon map.
   */
  private final Provider<Map<BrushId, Bitmap>> iconsProvider;

  private final Provider<ToolWheelBrushPresetsView> toolWheelBrushPresetsViewProvider;

  private final Provider<SelectedColorView> selectedColorViewProvider;

  private CanvasFragmentUIModule_ProvideToolWheelViewFactory(Provider<Context> contextProvider,
      Provider<Map<BrushId, Bitmap>> iconsProvider,
      Provider<ToolWheelBrushPresetsView> toolWheelBrushPresetsViewProvider,
      Provider<SelectedColorView> selectedColorViewProvider) {
    this.contextProvider = contextProvider;
    this.iconsProvider = iconsProvider;
    this.toolWheelBrushPresetsViewProvider = toolWheelBrushPresetsViewProvider;
    this.selectedColorViewProvider = selectedColorViewProvider;
  }

  @Override
  public ToolWheelView get() {
    // The four providers are read left to right: context, icons, presets view, then color view. An
    // exception from one stops the later ones from being asked.
    return provideToolWheelView(contextProvider.get(), iconsProvider.get(), toolWheelBrushPresetsViewProvider.get(), selectedColorViewProvider.get());
  }

  public static CanvasFragmentUIModule_ProvideToolWheelViewFactory create(
      Provider<Context> contextProvider, Provider<Map<BrushId, Bitmap>> iconsProvider,
      Provider<ToolWheelBrushPresetsView> toolWheelBrushPresetsViewProvider,
      Provider<SelectedColorView> selectedColorViewProvider) {
    return new CanvasFragmentUIModule_ProvideToolWheelViewFactory(contextProvider, iconsProvider, toolWheelBrushPresetsViewProvider, selectedColorViewProvider);
  }

  public static ToolWheelView provideToolWheelView(Context context, Map<BrushId, Bitmap> icons,
      ToolWheelBrushPresetsView toolWheelBrushPresetsView,
      SelectedColorView selectedColorView) {
    // Only the returned view is checked: null raises NullPointerException, while null or empty
    // inputs are passed to the module as they are.
    return Preconditions.checkNotNullFromProvides(CanvasFragmentUIModule.INSTANCE.provideToolWheelView(context, icons, toolWheelBrushPresetsView, selectedColorView));
  }
}
