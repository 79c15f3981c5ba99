/*
 * Obtains the ToolWheelAnimation from a ToolWheelView and a SelectedColorView through
 * CanvasFragmentUIModule. It sits at the end of the tool wheel chain. OptionsPositioning feeds the
 * brush presets view, and that view, the icons and the selected color view feed ToolWheelView.
 * This factory then pairs the ToolWheelView with a selected color view.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.controls.view.ToolWheelAnimation;
import com.dalvavel.concepts.toolwheel.view.SelectedColorView;
import com.dalvavel.concepts.toolwheel.view.ToolWheelView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CanvasFragmentUIModule_ProvideToolWheelAnimationFactory implements Factory<ToolWheelAnimation> {
  private final Provider<ToolWheelView> toolWheelViewProvider;

  private final Provider<SelectedColorView> selectedColorViewProvider;

  private CanvasFragmentUIModule_ProvideToolWheelAnimationFactory(
      Provider<ToolWheelView> toolWheelViewProvider,
      Provider<SelectedColorView> selectedColorViewProvider) {
    this.toolWheelViewProvider = toolWheelViewProvider;
    this.selectedColorViewProvider = selectedColorViewProvider;
  }

  @Override
  public ToolWheelAnimation get() {
    // The wheel view is requested before the color view. The two come from separate providers, so
    // whether this SelectedColorView is the one already inside the ToolWheelView is decided by
    // those providers, not by this class.
    return provideToolWheelAnimation(toolWheelViewProvider.get(), selectedColorViewProvider.get());
  }

  public static CanvasFragmentUIModule_ProvideToolWheelAnimationFactory create(
      Provider<ToolWheelView> toolWheelViewProvider,
      Provider<SelectedColorView> selectedColorViewProvider) {
    return new CanvasFragmentUIModule_ProvideToolWheelAnimationFactory(toolWheelViewProvider, selectedColorViewProvider);
  }

  /**
   * A null animation from the module raises NullPointerException.
   */
  public static ToolWheelAnimation provideToolWheelAnimation(ToolWheelView toolWheelView,
      SelectedColorView selectedColorView) {
    return Preconditions.checkNotNullFromProvides(CanvasFragmentUIModule.INSTANCE.provideToolWheelAnimation(toolWheelView, selectedColorView));
  }
}
