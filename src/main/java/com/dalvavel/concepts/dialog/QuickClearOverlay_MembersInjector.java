/*
 * Sets the ColorStates field of a QuickClearOverlay from a Dagger provider. injectMembers reads
 * the provider on each call and assigns the value through the static injectColorStates, which
 * writes the field directly, so the field stays unset until injection runs.
 */
package com.dalvavel.concepts.dialog;

import com.dalvavel.concepts.view.extensions.ColorStates;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class QuickClearOverlay_MembersInjector implements MembersInjector<QuickClearOverlay> {
  private final Provider<ColorStates> colorStatesProvider;

  public QuickClearOverlay_MembersInjector(Provider<ColorStates> colorStatesProvider) {
    this.colorStatesProvider = colorStatesProvider;
  }

  public static MembersInjector<QuickClearOverlay> create(
      Provider<ColorStates> colorStatesProvider) {
    return new QuickClearOverlay_MembersInjector(colorStatesProvider);
  }

  @Override
  public void injectMembers(QuickClearOverlay instance) {
    injectColorStates(instance, colorStatesProvider.get());
  }

  public static void injectColorStates(QuickClearOverlay instance, ColorStates colorStates) {
    instance.colorStates = colorStates;
  }
}
