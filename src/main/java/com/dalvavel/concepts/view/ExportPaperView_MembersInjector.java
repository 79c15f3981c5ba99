/*
 * Sets the colour states field of an ExportPaperView from a single Dagger provider. injectMembers
 * fetches the value and injectColorStates assigns it, while create only keeps the provider for
 * later.
 */
package com.dalvavel.concepts.view;

import com.dalvavel.concepts.view.extensions.ColorStates;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExportPaperView_MembersInjector implements MembersInjector<ExportPaperView> {
  private final Provider<ColorStates> colorStatesProvider;

  private ExportPaperView_MembersInjector(Provider<ColorStates> colorStatesProvider) {
    this.colorStatesProvider = colorStatesProvider;
  }

  @Override
  public void injectMembers(ExportPaperView instance) {
    injectColorStates(instance, colorStatesProvider.get());
  }

  public static MembersInjector<ExportPaperView> create(Provider<ColorStates> colorStatesProvider) {
    return new ExportPaperView_MembersInjector(colorStatesProvider);
  }

  // Usable without the injector, for example by a component that already holds a ColorStates
  // value.
  public static void injectColorStates(ExportPaperView instance, ColorStates colorStates) {
    instance.colorStates = colorStates;
  }
}
