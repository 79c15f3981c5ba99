/*
 * Gives an ExportBackgroundView its colour states. injectMembers asks the single provider for a
 * value and passes it to injectColorStates, which writes the field directly; create wraps the
 * provider without calling it.
 */
package com.dalvavel.concepts.view;

import com.dalvavel.concepts.view.extensions.ColorStates;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExportBackgroundView_MembersInjector implements MembersInjector<ExportBackgroundView> {
  private final Provider<ColorStates> colorStatesProvider;

  private ExportBackgroundView_MembersInjector(Provider<ColorStates> colorStatesProvider) {
    this.colorStatesProvider = colorStatesProvider;
  }

  @Override
  public void injectMembers(ExportBackgroundView instance) {
    injectColorStates(instance, colorStatesProvider.get());
  }

  public static MembersInjector<ExportBackgroundView> create(
      Provider<ColorStates> colorStatesProvider) {
    return new ExportBackgroundView_MembersInjector(colorStatesProvider);
  }

  // A null argument is stored as is, since nothing is checked before the write.
  public static void injectColorStates(ExportBackgroundView instance, ColorStates colorStates) {
    instance.colorStates = colorStates;
  }
}
