/*
 * Fills the colorStates field of a GalleryOverlaysContainerView. injectMembers reads the provider
 * on every call and delegates to the static injectColorStates. That method writes the field
 * directly, so the field must be visible within this package.
 */
package com.dalvavel.concepts.controls;

import com.dalvavel.concepts.view.extensions.ColorStates;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class GalleryOverlaysContainerView_MembersInjector implements MembersInjector<GalleryOverlaysContainerView> {
  private final Provider<ColorStates> colorStatesProvider;

  private GalleryOverlaysContainerView_MembersInjector(
      Provider<ColorStates> colorStatesProvider) {
    this.colorStatesProvider = colorStatesProvider;
  }

  @Override
  public void injectMembers(GalleryOverlaysContainerView instance) {
    injectColorStates(instance, colorStatesProvider.get());
  }

  public static MembersInjector<GalleryOverlaysContainerView> create(
      Provider<ColorStates> colorStatesProvider) {
    return new GalleryOverlaysContainerView_MembersInjector(colorStatesProvider);
  }

  /**
   * Assigns the field without any check, so it overwrites an earlier value and stores null if
   * given null.
   */
  public static void injectColorStates(GalleryOverlaysContainerView instance,
      ColorStates colorStates) {
    instance.colorStates = colorStates;
  }
}
