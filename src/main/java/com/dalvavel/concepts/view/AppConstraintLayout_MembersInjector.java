/*
 * Fills four fields of an AppConstraintLayout from providers. The constructor and create only
 * store the providers; injectMembers asks each one for a value at that moment and writes it
 * straight into the field, so those fields must not be private. The static setters each write one
 * field and can be called on their own.
 */
package com.dalvavel.concepts.view;

import com.dalvavel.concepts.controller.OverlayPositioning;
import com.dalvavel.concepts.dialog.OverlaysViewModel;
import com.dalvavel.concepts.viewmodel.AppViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AppConstraintLayout_MembersInjector implements MembersInjector<AppConstraintLayout> {
  private final Provider<OverlayPositioning> overlayPositioningProvider;

  private final Provider<OverlaysViewModel> overlaysViewModelProvider;

  private final Provider<AppViewModel> appViewModelProvider;

  private final Provider<HeaderBar> headerBarProvider;

  /**
   * No provider is read here; values are fetched only when injectMembers runs.
   */
  public AppConstraintLayout_MembersInjector(
      Provider<OverlayPositioning> overlayPositioningProvider,
      Provider<OverlaysViewModel> overlaysViewModelProvider,
      Provider<AppViewModel> appViewModelProvider, Provider<HeaderBar> headerBarProvider) {
    this.overlayPositioningProvider = overlayPositioningProvider;
    this.overlaysViewModelProvider = overlaysViewModelProvider;
    this.appViewModelProvider = appViewModelProvider;
    this.headerBarProvider = headerBarProvider;
  }

  public static MembersInjector<AppConstraintLayout> create(
      Provider<OverlayPositioning> overlayPositioningProvider,
      Provider<OverlaysViewModel> overlaysViewModelProvider,
      Provider<AppViewModel> appViewModelProvider, Provider<HeaderBar> headerBarProvider) {
    return new AppConstraintLayout_MembersInjector(overlayPositioningProvider, overlaysViewModelProvider, appViewModelProvider, headerBarProvider);
  }

  @Override
  public void injectMembers(AppConstraintLayout instance) {
    // Fields are set in this fixed order. If a provider throws, the fields before it stay set and
    // the rest keep their old values.
    injectOverlayPositioning(instance, overlayPositioningProvider.get());
    injectOverlaysViewModel(instance, overlaysViewModelProvider.get());
    injectAppViewModel(instance, appViewModelProvider.get());
    injectHeaderBar(instance, headerBarProvider.get());
  }

  public static void injectOverlayPositioning(AppConstraintLayout instance,
      OverlayPositioning overlayPositioning) {
    // Plain assignment: any earlier value is overwritten, and nothing is checked about what is
    // passed.
    instance.overlayPositioning = overlayPositioning;
  }

  public static void injectOverlaysViewModel(AppConstraintLayout instance,
      OverlaysViewModel overlaysViewModel) {
    instance.overlaysViewModel = overlaysViewModel;
  }

  public static void injectAppViewModel(AppConstraintLayout instance, AppViewModel appViewModel) {
    instance.appViewModel = appViewModel;
  }

  public static void injectHeaderBar(AppConstraintLayout instance, HeaderBar headerBar) {
    instance.headerBar = headerBar;
  }
}
