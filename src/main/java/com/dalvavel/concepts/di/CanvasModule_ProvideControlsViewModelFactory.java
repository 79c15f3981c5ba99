/*
 * Assembles a ControlsViewModel from a CanvasController, a ToolControlsState, a CanvasViewModel
 * and an XRFeature. The four providers are stored at construction and only queried inside get(),
 * so nothing is resolved until a view model is actually requested. The private constructor leaves
 * create() as the only way to build the factory, and the static provideControlsViewModel makes the
 * null-checked call into CanvasModule.INSTANCE.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.core.CanvasController;
import com.dalvavel.concepts.features.xr.XRFeature;
import com.dalvavel.concepts.toolwheel.ToolControlsState;
import com.dalvavel.concepts.viewmodel.CanvasViewModel;
import com.dalvavel.concepts.viewmodel.ControlsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Holds providers rather than values, so each get() receives whatever instances the providers hand
 * out at that moment, fresh or shared.
 */
public final class CanvasModule_ProvideControlsViewModelFactory implements Factory<ControlsViewModel> {
  private final Provider<CanvasController> canvasControllerProvider;

  private final Provider<ToolControlsState> toolControlsStateProvider;

  private final Provider<CanvasViewModel> canvasViewModelProvider;

  private final Provider<XRFeature> xrFeatureProvider;

  private CanvasModule_ProvideControlsViewModelFactory(
      Provider<CanvasController> canvasControllerProvider,
      Provider<ToolControlsState> toolControlsStateProvider,
      Provider<CanvasViewModel> canvasViewModelProvider, Provider<XRFeature> xrFeatureProvider) {
    this.canvasControllerProvider = canvasControllerProvider;
    this.toolControlsStateProvider = toolControlsStateProvider;
    this.canvasViewModelProvider = canvasViewModelProvider;
    this.xrFeatureProvider = xrFeatureProvider;
  }

  @Override
  public ControlsViewModel get() {
    // Providers are called in parameter order, left to right, and every call reaches the module
    // again because no ControlsViewModel is kept here.
    return provideControlsViewModel(canvasControllerProvider.get(), toolControlsStateProvider.get(), canvasViewModelProvider.get(), xrFeatureProvider.get());
  }

  public static CanvasModule_ProvideControlsViewModelFactory create(
      Provider<CanvasController> canvasControllerProvider,
      Provider<ToolControlsState> toolControlsStateProvider,
      Provider<CanvasViewModel> canvasViewModelProvider, Provider<XRFeature> xrFeatureProvider) {
    return new CanvasModule_ProvideControlsViewModelFactory(canvasControllerProvider, toolControlsStateProvider, canvasViewModelProvider, xrFeatureProvider);
  }

  /**
   * Rejects a null module result with NullPointerException rather than passing it on to the
   * caller.
   */
  public static ControlsViewModel provideControlsViewModel(CanvasController canvasController,
      ToolControlsState toolControlsState, CanvasViewModel canvasViewModel, XRFeature xrFeature) {
    return Preconditions.checkNotNullFromProvides(CanvasModule.INSTANCE.provideControlsViewModel(canvasController, toolControlsState, canvasViewModel, xrFeature));
  }
}
