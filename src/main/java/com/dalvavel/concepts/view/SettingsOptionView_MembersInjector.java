/*
 * Gives a SettingsOptionView its ColorStates field. create wraps the provider, and injectMembers
 * asks it for a value and assigns that value through the static injectColorStates, which other
 * code can also call directly.
 */
package com.dalvavel.concepts.view;

import com.dalvavel.concepts.view.extensions.ColorStates;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SettingsOptionView_MembersInjector implements MembersInjector<SettingsOptionView> {
  private final Provider<ColorStates> colorStatesProvider;

  private SettingsOptionView_MembersInjector(Provider<ColorStates> colorStatesProvider) {
    this.colorStatesProvider = colorStatesProvider;
  }

  @Override
  public void injectMembers(SettingsOptionView instance) {
    // The provider is asked again for each view that is injected.
    injectColorStates(instance, colorStatesProvider.get());
  }

  public static MembersInjector<SettingsOptionView> create(
      Provider<ColorStates> colorStatesProvider) {
    return new SettingsOptionView_MembersInjector(colorStatesProvider);
  }

  public static void injectColorStates(SettingsOptionView instance, ColorStates colorStates) {
    instance.colorStates = colorStates;
  }
}
