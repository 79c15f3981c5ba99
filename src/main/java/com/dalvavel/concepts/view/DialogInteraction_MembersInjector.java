/*
 * Supplies a DialogInteraction with its colour states and canvas view model. injectMembers takes
 * one value from each of two Dagger providers and assigns it to the matching field; create builds
 * the injector, and the static methods do the individual writes.
 */
package com.dalvavel.concepts.view;

import com.dalvavel.concepts.view.extensions.ColorStates;
import com.dalvavel.concepts.viewmodel.CanvasViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DialogInteraction_MembersInjector implements MembersInjector<DialogInteraction> {
  private final Provider<ColorStates> colorStatesProvider;

  private final Provider<CanvasViewModel> viewModelProvider;

  private DialogInteraction_MembersInjector(Provider<ColorStates> colorStatesProvider,
      Provider<CanvasViewModel> viewModelProvider) {
    this.colorStatesProvider = colorStatesProvider;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(DialogInteraction instance) {
    // Colour states are assigned before the view model, so a failing view model provider still
    // leaves colorStates set.
    injectColorStates(instance, colorStatesProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  public static MembersInjector<DialogInteraction> create(
      Provider<ColorStates> colorStatesProvider, Provider<CanvasViewModel> viewModelProvider) {
    return new DialogInteraction_MembersInjector(colorStatesProvider, viewModelProvider);
  }

  public static void injectColorStates(DialogInteraction instance, ColorStates colorStates) {
    instance.colorStates = colorStates;
  }

  public static void injectViewModel(DialogInteraction instance, CanvasViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
