/*
 * Wires a GesturesSettingsView with four dependencies: an icon map keyed by brush id, colour
 * states, a BugsnagStateRecorder and a FragmentsViewModel. create keeps the four providers.
 * injectMembers calls each one in turn and passes the value to a static inject method that writes
 * the matching field, so nothing but the providers is kept between calls.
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

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GesturesSettingsView_MembersInjector implements MembersInjector<GesturesSettingsView> {
  private final Provider<Map<BrushId, Bitmap>> toolIconsProvider;

  private final Provider<ColorStates> colorStatesProvider;

  private final Provider<BugsnagStateRecorder> bugsnagStateRecorderProvider;

  // The field it fills is named viewModel but typed FragmentsViewModel, whereas other views get a
  // CanvasViewModel under that same name.
  private final Provider<FragmentsViewModel> viewModelProvider;

  private GesturesSettingsView_MembersInjector(Provider<Map<BrushId, Bitmap>> toolIconsProvider,
      Provider<ColorStates> colorStatesProvider,
      Provider<BugsnagStateRecorder> bugsnagStateRecorderProvider,
      Provider<FragmentsViewModel> viewModelProvider) {
    this.toolIconsProvider = toolIconsProvider;
    this.colorStatesProvider = colorStatesProvider;
    this.bugsnagStateRecorderProvider = bugsnagStateRecorderProvider;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(GesturesSettingsView instance) {
    // Fields are filled in declaration order; a provider that throws stops the sequence and leaves
    // the later fields unset.
    injectToolIcons(instance, toolIconsProvider.get());
    injectColorStates(instance, colorStatesProvider.get());
    injectBugsnagStateRecorder(instance, bugsnagStateRecorderProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  public static MembersInjector<GesturesSettingsView> create(
      Provider<Map<BrushId, Bitmap>> toolIconsProvider,
      Provider<ColorStates> colorStatesProvider,
      Provider<BugsnagStateRecorder> bugsnagStateRecorderProvider,
      Provider<FragmentsViewModel> viewModelProvider) {
    return new GesturesSettingsView_MembersInjector(toolIconsProvider, colorStatesProvider, bugsnagStateRecorderProvider, viewModelProvider);
  }

  // The map is assigned by reference, and an empty map is accepted as is.
  public static void injectToolIcons(GesturesSettingsView instance,
      Map<BrushId, Bitmap> toolIcons) {
    instance.toolIcons = toolIcons;
  }

  public static void injectColorStates(GesturesSettingsView instance, ColorStates colorStates) {
    instance.colorStates = colorStates;
  }

  // Only assigns the recorder; nothing is recorded during injection.
  public static void injectBugsnagStateRecorder(GesturesSettingsView instance,
      BugsnagStateRecorder bugsnagStateRecorder) {
    instance.bugsnagStateRecorder = bugsnagStateRecorder;
  }

  public static void injectViewModel(GesturesSettingsView instance,
      FragmentsViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
