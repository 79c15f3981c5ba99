/*
 * Injects seven dependencies into a StylusSettingsView: color states, brush-icon bitmaps, a state
 * recorder, fragment and canvas view models, a stylus manager and vendor stylus data. create
 * stores one Dagger provider per dependency. injectMembers calls each provider's get() once per
 * view and hands the result to the matching static setter, which writes the view's field directly.
 * The setters are public and static, so one field can be set without building an injector.
 */
package com.dalvavel.concepts.view;

import android.graphics.Bitmap;

import com.dalvavel.concepts.analytics.BugsnagStateRecorder;
import com.dalvavel.concepts.common.model.BrushId;
import com.dalvavel.concepts.stylus.AppStylusManager;
import com.dalvavel.concepts.stylus.VendorStylii;
import com.dalvavel.concepts.view.extensions.ColorStates;
import com.dalvavel.concepts.viewmodel.CanvasViewModel;
import com.dalvavel.concepts.viewmodel.FragmentsViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;

import java.util.Map;

public final class StylusSettingsView_MembersInjector implements MembersInjector<StylusSettingsView> {
  private final Provider<ColorStates> colorStatesProvider;

  private final Provider<Map<BrushId, Bitmap>> toolIconsProvider;

  private final Provider<BugsnagStateRecorder> bugsnagStateRecorderProvider;

  /**
   * Despite its general name, this provider supplies a FragmentsViewModel. It fills the view's
   * viewModel field, which is separate from canvasViewModel.
   */
  private final Provider<FragmentsViewModel> viewModelProvider;

  private final Provider<CanvasViewModel> canvasViewModelProvider;

  private final Provider<AppStylusManager> appStylusManagerProvider;

  private final Provider<VendorStylii> vendorStyliiProvider;

  /**
   * The seven providers are only stored here. None is read until injectMembers runs, and the same
   * providers are reused for every view this injector handles.
   */
  private StylusSettingsView_MembersInjector(Provider<ColorStates> colorStatesProvider,
      Provider<Map<BrushId, Bitmap>> toolIconsProvider,
      Provider<BugsnagStateRecorder> bugsnagStateRecorderProvider,
      Provider<FragmentsViewModel> viewModelProvider,
      Provider<CanvasViewModel> canvasViewModelProvider,
      Provider<AppStylusManager> appStylusManagerProvider,
      Provider<VendorStylii> vendorStyliiProvider) {
    this.colorStatesProvider = colorStatesProvider;
    this.toolIconsProvider = toolIconsProvider;
    this.bugsnagStateRecorderProvider = bugsnagStateRecorderProvider;
    this.viewModelProvider = viewModelProvider;
    this.canvasViewModelProvider = canvasViewModelProvider;
    this.appStylusManagerProvider = appStylusManagerProvider;
    this.vendorStyliiProvider = vendorStyliiProvider;
  }

  @Override
  public void injectMembers(StylusSettingsView instance) {
    // The seven assignments run in a fixed order, from colorStates to vendorStylii. If one
    // provider's get() throws, every field after it keeps the value it had before the call.
    injectColorStates(instance, colorStatesProvider.get());
    injectToolIcons(instance, toolIconsProvider.get());
    injectBugsnagStateRecorder(instance, bugsnagStateRecorderProvider.get());
    injectViewModel(instance, viewModelProvider.get());
    injectCanvasViewModel(instance, canvasViewModelProvider.get());
    injectAppStylusManager(instance, appStylusManagerProvider.get());
    injectVendorStylii(instance, vendorStyliiProvider.get());
  }

  public static MembersInjector<StylusSettingsView> create(
      Provider<ColorStates> colorStatesProvider, Provider<Map<BrushId, Bitmap>> toolIconsProvider,
      Provider<BugsnagStateRecorder> bugsnagStateRecorderProvider,
      Provider<FragmentsViewModel> viewModelProvider,
      Provider<CanvasViewModel> canvasViewModelProvider,
      Provider<AppStylusManager> appStylusManagerProvider,
      Provider<VendorStylii> vendorStyliiProvider) {
    // The arguments line up one for one with the private constructor's parameter list.
    return new StylusSettingsView_MembersInjector(colorStatesProvider, toolIconsProvider, bugsnagStateRecorderProvider, viewModelProvider, canvasViewModelProvider, appStylusManagerProvider, vendorStyliiProvider);
  }

  public static void injectColorStates(StylusSettingsView instance, ColorStates colorStates) {
    instance.colorStates = colorStates;
  }

  public static void injectToolIcons(StylusSettingsView instance, Map<BrushId, Bitmap> toolIcons) {
    instance.toolIcons = toolIcons;
  }

  public static void injectBugsnagStateRecorder(StylusSettingsView instance,
      BugsnagStateRecorder bugsnagStateRecorder) {
    instance.bugsnagStateRecorder = bugsnagStateRecorder;
  }

  public static void injectViewModel(StylusSettingsView instance, FragmentsViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectCanvasViewModel(StylusSettingsView instance,
      CanvasViewModel canvasViewModel) {
    instance.canvasViewModel = canvasViewModel;
  }

  public static void injectAppStylusManager(StylusSettingsView instance,
      AppStylusManager appStylusManager) {
    instance.appStylusManager = appStylusManager;
  }

  public static void injectVendorStylii(StylusSettingsView instance, VendorStylii vendorStylii) {
    // Like every setter here, this stores a null argument as is, because no check is made.
    instance.vendorStylii = vendorStylii;
  }
}
