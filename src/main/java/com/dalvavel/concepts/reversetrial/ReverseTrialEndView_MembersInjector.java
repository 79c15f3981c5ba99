/*
 * Fills the viewModel and colors fields of a ReverseTrialEndView from two providers. create only
 * stores the providers. injectMembers calls get on each, view model first and colors second, and
 * passes the results to the static setters, which assign the fields directly. The setters can also
 * be called alone with values already in hand. Because the fields are written without any check, a
 * null from a provider is stored as is.
 */
package com.dalvavel.concepts.reversetrial;

import com.dalvavel.concepts.view.extensions.ColorStates;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ReverseTrialEndView_MembersInjector implements MembersInjector<ReverseTrialEndView> {
  private final Provider<ReverseTrialEndViewModel> viewModelProvider;

  private final Provider<ColorStates> colorsProvider;

  private ReverseTrialEndView_MembersInjector(Provider<ReverseTrialEndViewModel> viewModelProvider,
      Provider<ColorStates> colorsProvider) {
    this.viewModelProvider = viewModelProvider;
    this.colorsProvider = colorsProvider;
  }

  @Override
  public void injectMembers(ReverseTrialEndView instance) {
    injectViewModel(instance, viewModelProvider.get());
    injectColors(instance, colorsProvider.get());
  }

  public static MembersInjector<ReverseTrialEndView> create(
      Provider<ReverseTrialEndViewModel> viewModelProvider, Provider<ColorStates> colorsProvider) {
    return new ReverseTrialEndView_MembersInjector(viewModelProvider, colorsProvider);
  }

  public static void injectViewModel(ReverseTrialEndView instance,
      ReverseTrialEndViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectColors(ReverseTrialEndView instance, ColorStates colors) {
    instance.colors = colors;
  }
}
