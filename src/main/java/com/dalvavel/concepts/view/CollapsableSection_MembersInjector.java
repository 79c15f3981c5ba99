/*
 * Sets the colorStates field of a CollapsableSection from its provider. injectMembers fetches a
 * ColorStates on each call, and injectColorStates writes one directly, replacing any earlier
 * value.
 */
package com.dalvavel.concepts.view;

import com.dalvavel.concepts.view.extensions.ColorStates;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class CollapsableSection_MembersInjector implements MembersInjector<CollapsableSection> {
  private final Provider<ColorStates> colorStatesProvider;

  /**
   * Keeps the provider only; nothing is fetched until injectMembers.
   */
  public CollapsableSection_MembersInjector(Provider<ColorStates> colorStatesProvider) {
    this.colorStatesProvider = colorStatesProvider;
  }

  public static MembersInjector<CollapsableSection> create(
      Provider<ColorStates> colorStatesProvider) {
    return new CollapsableSection_MembersInjector(colorStatesProvider);
  }

  @Override
  public void injectMembers(CollapsableSection instance) {
    injectColorStates(instance, colorStatesProvider.get());
  }

  public static void injectColorStates(CollapsableSection instance, ColorStates colorStates) {
    instance.colorStates = colorStates;
  }
}
