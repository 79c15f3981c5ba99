/*
 * Supplies an ExportFormatView with colour states from one Dagger provider. create stores the
 * provider, and each injectMembers call fetches a value and hands it to the static
 * injectColorStates for the field write.
 */
package com.dalvavel.concepts.view;

import com.dalvavel.concepts.view.extensions.ColorStates;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExportFormatView_MembersInjector implements MembersInjector<ExportFormatView> {
  private final Provider<ColorStates> colorStatesProvider;

  private ExportFormatView_MembersInjector(Provider<ColorStates> colorStatesProvider) {
    this.colorStatesProvider = colorStatesProvider;
  }

  @Override
  public void injectMembers(ExportFormatView instance) {
    // The provider is queried on every call, so injecting the same view twice may assign a
    // different object if the binding is unscoped.
    injectColorStates(instance, colorStatesProvider.get());
  }

  public static MembersInjector<ExportFormatView> create(
      Provider<ColorStates> colorStatesProvider) {
    return new ExportFormatView_MembersInjector(colorStatesProvider);
  }

  public static void injectColorStates(ExportFormatView instance, ColorStates colorStates) {
    instance.colorStates = colorStates;
  }
}
