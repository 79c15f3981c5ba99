/*
 * Wires five dependencies into a DialogWorkspace: a map from brush ids to icon bitmaps, colour
 * states, the canvas and app view models, and a mutable state flow of Bytebot states.
 * injectMembers calls each provider once and hands the result to a static inject method that
 * writes the field. create builds the injector and calls no provider itself.
 */
package com.dalvavel.concepts.view;

import android.graphics.Bitmap;

import com.dalvavel.concepts.common.model.BrushId;
import com.dalvavel.concepts.store.Bytebot;
import com.dalvavel.concepts.view.extensions.ColorStates;
import com.dalvavel.concepts.viewmodel.AppViewModel;
import com.dalvavel.concepts.viewmodel.CanvasViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;

import java.util.Map;

import kotlinx.coroutines.flow.MutableStateFlow;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DialogWorkspace_MembersInjector implements MembersInjector<DialogWorkspace> {
  private final Provider<Map<BrushId, Bitmap>> toolIconsProvider;

  private final Provider<ColorStates> colorStatesProvider;

  private final Provider<CanvasViewModel> viewModelProvider;

  // Because the injected object is a MutableStateFlow, the workspace can set its state as well as
  // read it; whether other holders share the same flow depends on how the binding is scoped.
  private final Provider<MutableStateFlow<Bytebot.BytebotState>> bytebotFlowProvider;

  private final Provider<AppViewModel> appViewModelProvider;

  private DialogWorkspace_MembersInjector(Provider<Map<BrushId, Bitmap>> toolIconsProvider,
      Provider<ColorStates> colorStatesProvider, Provider<CanvasViewModel> viewModelProvider,
      Provider<MutableStateFlow<Bytebot.BytebotState>> bytebotFlowProvider,
      Provider<AppViewModel> appViewModelProvider) {
    this.toolIconsProvider = toolIconsProvider;
    this.colorStatesProvider = colorStatesProvider;
    this.viewModelProvider = viewModelProvider;
    this.bytebotFlowProvider = bytebotFlowProvider;
    this.appViewModelProvider = appViewModelProvider;
  }

  @Override
  public void injectMembers(DialogWorkspace instance) {
    // Fields are filled in this order: toolIcons, colorStates, viewModel, bytebotFlow,
    // appViewModel, with each get happening right before its own assignment.
    injectToolIcons(instance, toolIconsProvider.get());
    injectColorStates(instance, colorStatesProvider.get());
    injectViewModel(instance, viewModelProvider.get());
    injectBytebotFlow(instance, bytebotFlowProvider.get());
    injectAppViewModel(instance, appViewModelProvider.get());
  }

  public static MembersInjector<DialogWorkspace> create(
      Provider<Map<BrushId, Bitmap>> toolIconsProvider,
      Provider<ColorStates> colorStatesProvider, Provider<CanvasViewModel> viewModelProvider,
      Provider<MutableStateFlow<Bytebot.BytebotState>> bytebotFlowProvider,
      Provider<AppViewModel> appViewModelProvider) {
    return new DialogWorkspace_MembersInjector(toolIconsProvider, colorStatesProvider, viewModelProvider, bytebotFlowProvider, appViewModelProvider);
  }

  // Stores the map reference as given and makes no copy, so later changes to that map made through
  // any other holder are seen by the workspace.
  public static void injectToolIcons(DialogWorkspace instance, Map<BrushId, Bitmap> toolIcons) {
    instance.toolIcons = toolIcons;
  }

  public static void injectColorStates(DialogWorkspace instance, ColorStates colorStates) {
    instance.colorStates = colorStates;
  }

  public static void injectViewModel(DialogWorkspace instance, CanvasViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectBytebotFlow(DialogWorkspace instance,
      MutableStateFlow<Bytebot.BytebotState> bytebotFlow) {
    instance.bytebotFlow = bytebotFlow;
  }

  public static void injectAppViewModel(DialogWorkspace instance, AppViewModel appViewModel) {
    instance.appViewModel = appViewModel;
  }
}
