/*
 * Fills the viewModel and colors fields of a ReverseTrialStartView from two providers. create only
 * stores the providers. injectMembers calls get on each, view model first and colors second, and
 * passes the results to the static setters, which assign the fields directly. The setters can also
 * be called alone with values already in hand. Because the fields are written without any check, a
 * null from a provider is stored as is.
 */
package com.dalvavel.concepts.reversetrial;

import com.dalvavel.concepts.view.extensions.ColorStates;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ReverseTrialStartView_MembersInjector implements MembersInjector<ReverseTrialStartView> {
  private final Provider<ReverseTrialStartViewModel> viewModelProvider;

  private final Provider<ColorStates> colorsProvider;

  private ReverseTrialStartView_MembersInjector(
      Provider<ReverseTrialStartViewModel> viewModelProvider,
      Provider<ColorStates> colorsProvider) {
    this.viewModelProvider = viewModelProvider;
    this.colorsProvider = colorsProvider;
  }

  @Override
  public void injectMembers(ReverseTrialStartView instance) {
    injectViewModel(instance, viewModelProvider.get());
    injectColors(instance, colorsProvider.get());
  }

  public static MembersInjector<ReverseTrialStartView> create(
      Provider<ReverseTrialStartViewModel> viewModelProvider,
      Provider<ColorStates> colorsProvider) {
    return new ReverseTrialStartView_MembersInjector(viewModelProvider, colorsProvider);
  }

  public static void injectViewModel(ReverseTrialStartView instance,
      ReverseTrialStartViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectColors(ReverseTrialStartView instance, ColorStates colors) {
    instance.colors = colors;
  }
}
