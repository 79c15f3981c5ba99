/*
 * Injects colour states into an ExportRegionView. create keeps one Dagger provider, and
 * injectMembers gets a value from it and passes it to injectColorStates, which writes the field.
 */
package com.dalvavel.concepts.view;

import com.dalvavel.concepts.view.extensions.ColorStates;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExportRegionView_MembersInjector implements MembersInjector<ExportRegionView> {
  // Held as a provider rather than a value, so nothing is built until the first injectMembers
  // call.
  private final Provider<ColorStates> colorStatesProvider;

  private ExportRegionView_MembersInjector(Provider<ColorStates> colorStatesProvider) {
    this.colorStatesProvider = colorStatesProvider;
  }

  @Override
  public void injectMembers(ExportRegionView instance) {
    injectColorStates(instance, colorStatesProvider.get());
  }

  public static MembersInjector<ExportRegionView> create(
      Provider<ColorStates> colorStatesProvider) {
    return new ExportRegionView_MembersInjector(colorStatesProvider);
  }

  public static void injectColorStates(ExportRegionView instance, ColorStates colorStates) {
    instance.colorStates = colorStates;
  }
}
