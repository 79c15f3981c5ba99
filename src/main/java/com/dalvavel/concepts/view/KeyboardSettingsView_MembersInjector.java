/*
 * Fills the four injected fields of a KeyboardSettingsView: its color states, a map of tool icons
 * keyed by BrushId, a BugsnagStateRecorder and a FragmentsViewModel. The providers are stored at
 * construction and read only when injectMembers runs. injectMembers passes one value from each
 * provider to the static setters, which assign the view's fields directly, so those fields cannot
 * be private.
 */
package com.dalvavel.concepts.view;

import android.graphics.Bitmap;

import com.dalvavel.concepts.analytics.BugsnagStateRecorder;
import com.dalvavel.concepts.common.model.BrushId;
import com.dalvavel.concepts.view.extensions.ColorStates;
import com.dalvavel.concepts.viewmodel.FragmentsViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;

import java.util.Map;

public final class KeyboardSettingsView_MembersInjector implements MembersInjector<KeyboardSettingsView> {
  private final Provider<ColorStates> colorStatesProvider;

  /**
   * Supplies the whole icon map in one get(). This class neither copies nor checks the map, so the
   * view receives whatever map the binding provides.
   */
  private final Provider<Map<BrushId, Bitmap>> toolIconsProvider;

  private final Provider<BugsnagStateRecorder> bugsnagStateRecorderProvider;

  private final Provider<FragmentsViewModel> viewModelProvider;

  public KeyboardSettingsView_MembersInjector(Provider<ColorStates> colorStatesProvider,
      Provider<Map<BrushId, Bitmap>> toolIconsProvider,
      Provider<BugsnagStateRecorder> bugsnagStateRecorderProvider,
      Provider<FragmentsViewModel> viewModelProvider) {
    this.colorStatesProvider = colorStatesProvider;
    this.toolIconsProvider = toolIconsProvider;
    this.bugsnagStateRecorderProvider = bugsnagStateRecorderProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<KeyboardSettingsView> create(
      Provider<ColorStates> colorStatesProvider, Provider<Map<BrushId, Bitmap>> toolIconsProvider,
      Provider<BugsnagStateRecorder> bugsnagStateRecorderProvider,
      Provider<FragmentsViewModel> viewModelProvider) {
    return new KeyboardSettingsView_MembersInjector(colorStatesProvider, toolIconsProvider, bugsnagStateRecorderProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(KeyboardSettingsView instance) {
    injectColorStates(instance, colorStatesProvider.get());
    injectToolIcons(instance, toolIconsProvider.get());
    injectBugsnagStateRecorder(instance, bugsnagStateRecorderProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectColorStates(KeyboardSettingsView instance, ColorStates colorStates) {
    instance.colorStates = colorStates;
  }

  public static void injectToolIcons(KeyboardSettingsView instance,
      Map<BrushId, Bitmap> toolIcons) {
    instance.toolIcons = toolIcons;
  }

  public static void injectBugsnagStateRecorder(KeyboardSettingsView instance,
      BugsnagStateRecorder bugsnagStateRecorder) {
    instance.bugsnagStateRecorder = bugsnagStateRecorder;
  }

  /**
   * None of the setters checks for null, and each can be called on its own, which lets a caller
   * put in a different view model without going through the providers.
   */
  public static void injectViewModel(KeyboardSettingsView instance, FragmentsViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
