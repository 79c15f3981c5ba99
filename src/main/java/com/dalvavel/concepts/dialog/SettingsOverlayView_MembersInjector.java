/*
 * Fills seven fields of a SettingsOverlayView from Dagger providers held since construction: user
 * preferences, three view models, palette colors, analytics and ColorStates. injectMembers reads
 * each provider once per call and writes each field through a static setter, which a component can
 * also call one at a time. The setters assign the fields directly, so the view's members stay null
 * until injection runs.
 */
package com.dalvavel.concepts.dialog;

import com.dalvavel.concepts.core.Analytics;
import com.dalvavel.concepts.prefs.UserPreferences;
import com.dalvavel.concepts.toolwheel.colorwheel.colors.PaletteColors;
import com.dalvavel.concepts.view.extensions.ColorStates;
import com.dalvavel.concepts.viewmodel.AppViewModel;
import com.dalvavel.concepts.viewmodel.CanvasViewModel;
import com.dalvavel.concepts.viewmodel.FragmentsViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SettingsOverlayView_MembersInjector implements MembersInjector<SettingsOverlayView> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<AppViewModel> appViewModelProvider;

  private final Provider<FragmentsViewModel> fragmentsViewModelProvider;

  private final Provider<PaletteColors> paletteProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<CanvasViewModel> canvasViewModelProvider;

  private final Provider<ColorStates> colorStatesProvider;

  /**
   * Only stores the providers; no dependency is created until injectMembers runs.
   */
  public SettingsOverlayView_MembersInjector(Provider<UserPreferences> userPreferencesProvider,
      Provider<AppViewModel> appViewModelProvider,
      Provider<FragmentsViewModel> fragmentsViewModelProvider,
      Provider<PaletteColors> paletteProvider, Provider<Analytics> analyticsProvider,
      Provider<CanvasViewModel> canvasViewModelProvider,
      Provider<ColorStates> colorStatesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.appViewModelProvider = appViewModelProvider;
    this.fragmentsViewModelProvider = fragmentsViewModelProvider;
    this.paletteProvider = paletteProvider;
    this.analyticsProvider = analyticsProvider;
    this.canvasViewModelProvider = canvasViewModelProvider;
    this.colorStatesProvider = colorStatesProvider;
  }

  public static MembersInjector<SettingsOverlayView> create(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<AppViewModel> appViewModelProvider,
      Provider<FragmentsViewModel> fragmentsViewModelProvider,
      Provider<PaletteColors> paletteProvider, Provider<Analytics> analyticsProvider,
      Provider<CanvasViewModel> canvasViewModelProvider,
      Provider<ColorStates> colorStatesProvider) {
    return new SettingsOverlayView_MembersInjector(userPreferencesProvider, appViewModelProvider, fragmentsViewModelProvider, paletteProvider, analyticsProvider, canvasViewModelProvider, colorStatesProvider);
  }

  @Override
  public void injectMembers(SettingsOverlayView instance) {
    // Fields are set in this fixed order. If a provider throws, the fields already set keep their
    // values and the later ones stay unset.
    injectUserPreferences(instance, userPreferencesProvider.get());
    // All three view models come from providers, so which instance the view sees depends on how
    // the component scopes them.
    injectAppViewModel(instance, appViewModelProvider.get());
    injectFragmentsViewModel(instance, fragmentsViewModelProvider.get());
    injectPalette(instance, paletteProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectCanvasViewModel(instance, canvasViewModelProvider.get());
    injectColorStates(instance, colorStatesProvider.get());
  }

  public static void injectUserPreferences(SettingsOverlayView instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectAppViewModel(SettingsOverlayView instance, AppViewModel appViewModel) {
    instance.appViewModel = appViewModel;
  }

  public static void injectFragmentsViewModel(SettingsOverlayView instance,
      FragmentsViewModel fragmentsViewModel) {
    instance.fragmentsViewModel = fragmentsViewModel;
  }

  /**
   * Writes to the view's field named palette, which holds the PaletteColors value.
   */
  public static void injectPalette(SettingsOverlayView instance, PaletteColors palette) {
    instance.palette = palette;
  }

  public static void injectAnalytics(SettingsOverlayView instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectCanvasViewModel(SettingsOverlayView instance,
      CanvasViewModel canvasViewModel) {
    instance.canvasViewModel = canvasViewModel;
  }

  /**
   * ColorStates is the one dependency this view shares by type with the questionnaire and
   * quick-clear injectors.
   */
  public static void injectColorStates(SettingsOverlayView instance, ColorStates colorStates) {
    instance.colorStates = colorStates;
  }
}
