/*
 * Sets the four injected fields of a FirstTimeSetupOverlay: color states, the app and canvas view
 * models, and user preferences. Each field has its own provider, stored by the constructor or by
 * create. injectMembers pulls one value from each provider and passes it to a static setter, which
 * assigns the overlay field directly. The static setters can also be called alone, for example by
 * code that already holds the values.
 */
package com.dalvavel.concepts.dialog;

import com.dalvavel.concepts.prefs.UserPreferences;
import com.dalvavel.concepts.view.extensions.ColorStates;
import com.dalvavel.concepts.viewmodel.AppViewModel;
import com.dalvavel.concepts.viewmodel.CanvasViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FirstTimeSetupOverlay_MembersInjector implements MembersInjector<FirstTimeSetupOverlay> {
  private final Provider<ColorStates> colorStatesProvider;

  private final Provider<AppViewModel> appViewModelProvider;

  // The provider is named userPrefs to match the overlay field it fills, even though its type is
  // UserPreferences.
  private final Provider<UserPreferences> userPrefsProvider;

  private final Provider<CanvasViewModel> canvasViewModelProvider;

  public FirstTimeSetupOverlay_MembersInjector(Provider<ColorStates> colorStatesProvider,
      Provider<AppViewModel> appViewModelProvider, Provider<UserPreferences> userPrefsProvider,
      Provider<CanvasViewModel> canvasViewModelProvider) {
    this.colorStatesProvider = colorStatesProvider;
    this.appViewModelProvider = appViewModelProvider;
    this.userPrefsProvider = userPrefsProvider;
    this.canvasViewModelProvider = canvasViewModelProvider;
  }

  public static MembersInjector<FirstTimeSetupOverlay> create(
      Provider<ColorStates> colorStatesProvider, Provider<AppViewModel> appViewModelProvider,
      Provider<UserPreferences> userPrefsProvider,
      Provider<CanvasViewModel> canvasViewModelProvider) {
    return new FirstTimeSetupOverlay_MembersInjector(colorStatesProvider, appViewModelProvider, userPrefsProvider, canvasViewModelProvider);
  }

  @Override
  public void injectMembers(FirstTimeSetupOverlay instance) {
    // The order here is only the order in which the fields are written; no setter reads another
    // field, so reordering would not change the result.
    injectColorStates(instance, colorStatesProvider.get());
    injectAppViewModel(instance, appViewModelProvider.get());
    injectUserPrefs(instance, userPrefsProvider.get());
    injectCanvasViewModel(instance, canvasViewModelProvider.get());
  }

  public static void injectColorStates(FirstTimeSetupOverlay instance, ColorStates colorStates) {
    instance.colorStates = colorStates;
  }

  public static void injectAppViewModel(FirstTimeSetupOverlay instance, AppViewModel appViewModel) {
    instance.appViewModel = appViewModel;
  }

  public static void injectUserPrefs(FirstTimeSetupOverlay instance, UserPreferences userPrefs) {
    instance.userPrefs = userPrefs;
  }

  // Like the other setters, this overwrites whatever the field held before and does not check for
  // null.
  public static void injectCanvasViewModel(FirstTimeSetupOverlay instance,
      CanvasViewModel canvasViewModel) {
    instance.canvasViewModel = canvasViewModel;
  }
}
