/*
 * Fills the colorStates and viewModel fields of an AcceptShareOverlayView from two providers.
 * create only stores the providers. injectMembers calls get on each, colorStates first and the
 * view model second, and passes the results to the static setters, which assign the fields
 * directly. Those fields must therefore be visible from this package. The setters can also be
 * called alone with values already in hand, and a null from a provider is stored without any
 * check.
 */
package com.dalvavel.concepts.sharing.view;

import com.dalvavel.concepts.sharing.viewmodel.AcceptShareViewModel;
import com.dalvavel.concepts.view.extensions.ColorStates;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AcceptShareOverlayView_MembersInjector implements MembersInjector<AcceptShareOverlayView> {
  private final Provider<ColorStates> colorStatesProvider;

  private final Provider<AcceptShareViewModel> viewModelProvider;

  private AcceptShareOverlayView_MembersInjector(Provider<ColorStates> colorStatesProvider,
      Provider<AcceptShareViewModel> viewModelProvider) {
    this.colorStatesProvider = colorStatesProvider;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(AcceptShareOverlayView instance) {
    injectColorStates(instance, colorStatesProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  public static MembersInjector<AcceptShareOverlayView> create(
      Provider<ColorStates> colorStatesProvider, Provider<AcceptShareViewModel> viewModelProvider) {
    return new AcceptShareOverlayView_MembersInjector(colorStatesProvider, viewModelProvider);
  }

  public static void injectColorStates(AcceptShareOverlayView instance, ColorStates colorStates) {
    instance.colorStates = colorStates;
  }

  public static void injectViewModel(AcceptShareOverlayView instance,
      AcceptShareViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
