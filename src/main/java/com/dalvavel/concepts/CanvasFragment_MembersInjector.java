/*
 * Fills the dependency fields of a CanvasFragment from a fixed set of 66 providers. create wraps
 * the providers into an injector without calling any of them. injectMembers later calls get() once
 * on each provider, in declaration order, and passes each result to a matching static setter that
 * writes one field of the fragment. The static setters can also be called on their own to set or
 * replace a single field. The provider objects are the only thing fragments share through this
 * class, so what a fragment receives depends entirely on what each provider returns at the moment
 * of injection.
 */
package com.dalvavel.concepts;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.dalvavel.concepts.account.dialog.AccountAlertDialogs;
import com.dalvavel.concepts.accounts.AccountRepository;
import com.dalvavel.concepts.analytics.BugsnagStateRecorder;
import com.dalvavel.concepts.common.UserRating;
import com.dalvavel.concepts.common.model.BrushId;
import com.dalvavel.concepts.common.model.BrushPack;
import com.dalvavel.concepts.controller.AirActionShortcuts;
import com.dalvavel.concepts.controller.ImportController;
import com.dalvavel.concepts.controller.OverlayPositioning;
import com.dalvavel.concepts.controls.LayoutDataPersistence;
import com.dalvavel.concepts.controls.view.ToolWheelAnimation;
import com.dalvavel.concepts.core.Analytics;
import com.dalvavel.concepts.core.AppClipboard;
import com.dalvavel.concepts.core.AppDeveloper;
import com.dalvavel.concepts.core.AppDisplay;
import com.dalvavel.concepts.core.AppDisplayWindow;
import com.dalvavel.concepts.core.Canvas;
import com.dalvavel.concepts.core.CanvasController;
import com.dalvavel.concepts.core.Engine;
import com.dalvavel.concepts.core.StylusManager;
import com.dalvavel.concepts.core.ui.CanvasElements;
import com.dalvavel.concepts.devmode.DevMode;
import com.dalvavel.concepts.dialog.AlertDialogs;
import com.dalvavel.concepts.dialog.OverlaysViewModel;
import com.dalvavel.concepts.features.xr.XRFeature;
import com.dalvavel.concepts.gallery.GalleryRepository;
import com.dalvavel.concepts.gallery.effects.BlurBackground;
import com.dalvavel.concepts.haptics.StylusHaptics;
import com.dalvavel.concepts.importsupport.ClipboardAdapter;
import com.dalvavel.concepts.importsupport.ImportExport;
import com.dalvavel.concepts.interstitial.InterstitialViewModel;
import com.dalvavel.concepts.keyboardshortcuts.KeyboardShortcutsViewModel;
import com.dalvavel.concepts.layers.view.LayersView;
import com.dalvavel.concepts.objects.ObjectsViewModel;
import com.dalvavel.concepts.overlays.ExportViewModel;
import com.dalvavel.concepts.precision.PrecisionMenuView;
import com.dalvavel.concepts.prefs.UserPreferences;
import com.dalvavel.concepts.reengagement.ReengagementViewModel;
import com.dalvavel.concepts.reminder.model.PurchaseReminderViewModel;
import com.dalvavel.concepts.reversetrial.ReverseTrialEndViewModel;
import com.dalvavel.concepts.reversetrial.ReverseTrialStartViewModel;
import com.dalvavel.concepts.sharing.viewmodel.AcceptShareViewModel;
import com.dalvavel.concepts.store.Bytebot;
import com.dalvavel.concepts.store.MiniStore;
import com.dalvavel.concepts.store.Store;
import com.dalvavel.concepts.store.Upgrades;
import com.dalvavel.concepts.store.model.StoreViewModel;
import com.dalvavel.concepts.support.ConceptsLinks;
import com.dalvavel.concepts.support.HelpShiftUserSupport;
import com.dalvavel.concepts.support.Startup;
import com.dalvavel.concepts.toolwheel.colorwheel.colors.PaletteColors;
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorWheelView;
import com.dalvavel.concepts.toolwheel.positioning.OptionsPositioning;
import com.dalvavel.concepts.toolwheel.view.ToolBarView;
import com.dalvavel.concepts.toolwheel.view.ToolWheelView;
import com.dalvavel.concepts.utility.Connectivity;
import com.dalvavel.concepts.view.BlankingView;
import com.dalvavel.concepts.view.HeaderBar;
import com.dalvavel.concepts.view.extensions.ColorStates;
import com.dalvavel.concepts.viewmodel.AppViewModel;
import com.dalvavel.concepts.viewmodel.CanvasViewModel;
import com.dalvavel.concepts.viewmodel.ControlsViewModel;
import com.dalvavel.concepts.viewmodel.FragmentsViewModel;
import com.dalvavel.concepts.whatsnew.model.WhatsNewViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;

import java.util.List;
import java.util.Map;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Holds no state except the provider references, which are final and set once in the constructor.
 * One injector can therefore fill any number of fragments, and each injectMembers call asks the
 * same providers again rather than reusing values from an earlier fragment.
 */
public final class CanvasFragment_MembersInjector implements MembersInjector<CanvasFragment> {
  /**
   * Carries the full generic type MutableStateFlow<Bytebot.BytebotState>, so the fragment field
   * must be declared with that same type. The fragment stores the flow reference returned by
   * get(); nothing here wraps or copies it.
   */
  private final Provider<MutableStateFlow<Bytebot.BytebotState>> bytebotFlowProvider;

  /**
   * AppDisplayWindow and AppDisplay, on the next field, are separate types with separate
   * providers. The fragment receives one value of each, and nothing here links the two.
   */
  private final Provider<AppDisplayWindow> displayWindowProvider;

  private final Provider<AppDisplay> displayProvider;

  private final Provider<Canvas> canvasProvider;

  private final Provider<ControlsViewModel> controlsViewModelProvider;

  /**
   * The field and setter use the plural name accountsRepository, but the type is
   * AccountRepository; searching by the type name will not find the field name.
   */
  private final Provider<AccountRepository> accountsRepositoryProvider;

  private final Provider<LayoutDataPersistence> layoutDataPersistenceProvider;

  private final Provider<Engine> engineProvider;

  private final Provider<AppDeveloper> appDeveloperProvider;

  private final Provider<UserPreferences> userPrefsProvider;

  /**
   * Has the same type, Map<BrushId, Bitmap>, as iconsProvider near the end of the list. Only their
   * positions in create and the constructor tell the two apart, so if the two arguments were
   * swapped the code would still compile and each map would land in the other field.
   */
  private final Provider<Map<BrushId, Bitmap>> toolIconsProvider;

  private final Provider<List<BrushPack>> brushPacksProvider;

  private final Provider<PaletteColors> paletteProvider;

  private final Provider<Connectivity> connectivityProvider;

  private final Provider<UserRating> userRatingProvider;

  /**
   * Holds a Startup, but the field and setter are named startupBehavior; the two names differ.
   */
  private final Provider<Startup> startupBehaviorProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ImportController> importControllerProvider;

  private final Provider<AppClipboard> appClipboardProvider;

  private final Provider<Upgrades> upgradesProvider;

  private final Provider<ColorStates> colorStatesProvider;

  private final Provider<OverlaysViewModel> overlaysViewModelProvider;

  private final Provider<AcceptShareViewModel> acceptShareViewModelProvider;

  private final Provider<AppViewModel> appViewModelProvider;

  private final Provider<ReverseTrialStartViewModel> reverseTrialStartViewModelProvider;

  private final Provider<ReverseTrialEndViewModel> reverseTrialEndViewModelProvider;

  private final Provider<HeaderBar> headerBarProvider;

  private final Provider<InterstitialViewModel> interstitialViewModelProvider;

  private final Provider<BlankingView> blankingViewProvider;

  private final Provider<Store> storeProvider;

  private final Provider<StylusHaptics> stylusHapticsProvider;

  private final Provider<CanvasController> canvasControllerProvider;

  private final Provider<CanvasElements> canvasElementsProvider;

  private final Provider<StylusManager> stylusManagerProvider;

  private final Provider<ToolBarView> toolBarViewProvider;

  private final Provider<StoreViewModel> storeViewModelProvider;

  private final Provider<ClipboardAdapter> clipboardAdapterProvider;

  private final Provider<WhatsNewViewModel> whatsNewViewModelProvider;

  private final Provider<ReengagementViewModel> reengagementViewModelProvider;

  /**
   * Named for a reminder view model but typed PurchaseReminderViewModel; the fragment field is
   * reminderViewModel.
   */
  private final Provider<PurchaseReminderViewModel> reminderViewModelProvider;

  private final Provider<MiniStore> miniStoreProvider;

  private final Provider<LayersView> layersViewProvider;

  /**
   * Typed PrecisionMenuView while the field and setter say precisionView.
   */
  private final Provider<PrecisionMenuView> precisionViewProvider;

  private final Provider<ToolWheelAnimation> toolWheelAnimationProvider;

  private final Provider<ColorWheelView> colorWheelViewProvider;

  private final Provider<ToolWheelView> toolWheelViewProvider;

  private final Provider<OptionsPositioning> optionsPositioningProvider;

  private final Provider<GalleryRepository> galleryRepositoryProvider;

  private final Provider<ImportExport> importExportProvider;

  /**
   * The generic name viewModelProvider holds a FragmentsViewModel, and the fragment field is plain
   * viewModel. It is a different provider and field from canvasViewModelProvider and the other
   * typed view models in this list.
   */
  private final Provider<FragmentsViewModel> viewModelProvider;

  private final Provider<BugsnagStateRecorder> bugsnagStateRecorderProvider;

  private final Provider<CanvasViewModel> canvasViewModelProvider;

  private final Provider<DevMode> devModeProvider;

  private final Provider<KeyboardShortcutsViewModel> keyboardShortcutsViewModelProvider;

  private final Provider<OverlayPositioning> overlayPositioningProvider;

  private final Provider<AlertDialogs> alertDialogsProvider;

  private final Provider<AccountAlertDialogs> accountAlertDialogsProvider;

  private final Provider<ObjectsViewModel> objectsViewModelProvider;

  private final Provider<ExportViewModel> exportViewModelProvider;

  /**
   * Typed HelpShiftUserSupport, stored in the fragment field userSupport.
   */
  private final Provider<HelpShiftUserSupport> userSupportProvider;

  private final Provider<AirActionShortcuts> airActionShortcutsProvider;

  private final Provider<BlurBackground> blurBackgroundProvider;

  /**
   * The fragment is handed its Gson instance from this provider; this class does not create one.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<ConceptsLinks> conceptsLinksProvider;

  /**
   * Second provider of Map<BrushId, Bitmap>, feeding the fragment field icons rather than
   * toolIcons. Whether both fields end up with the same map depends only on what the two providers
   * return.
   */
  private final Provider<Map<BrushId, Bitmap>> iconsProvider;

  /**
   * Last of the 66 providers; its position here matches its position in the constructor, in create
   * and in injectMembers.
   */
  private final Provider<XRFeature> xrFeatureProvider;

  /**
   * Private, so create is the only way to get an instance. It stores each provider as given and
   * calls none of them, so building the injector creates no dependency objects. Parameters are
   * matched by position, and their order must follow create's argument list exactly.
   */
  private CanvasFragment_MembersInjector(
      Provider<MutableStateFlow<Bytebot.BytebotState>> bytebotFlowProvider,
      Provider<AppDisplayWindow> displayWindowProvider,
      Provider<AppDisplay> displayProvider,
      Provider<Canvas> canvasProvider,
      Provider<ControlsViewModel> controlsViewModelProvider,
      Provider<AccountRepository> accountsRepositoryProvider,
      Provider<LayoutDataPersistence> layoutDataPersistenceProvider,
      Provider<Engine> engineProvider,
      Provider<AppDeveloper> appDeveloperProvider,
      Provider<UserPreferences> userPrefsProvider,
      Provider<Map<BrushId, Bitmap>> toolIconsProvider,
      Provider<List<BrushPack>> brushPacksProvider,
      Provider<PaletteColors> paletteProvider,
      Provider<Connectivity> connectivityProvider,
      Provider<UserRating> userRatingProvider,
      Provider<Startup> startupBehaviorProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ImportController> importControllerProvider,
      Provider<AppClipboard> appClipboardProvider,
      Provider<Upgrades> upgradesProvider,
      Provider<ColorStates> colorStatesProvider,
      Provider<OverlaysViewModel> overlaysViewModelProvider,
      Provider<AcceptShareViewModel> acceptShareViewModelProvider,
      Provider<AppViewModel> appViewModelProvider,
      Provider<ReverseTrialStartViewModel> reverseTrialStartViewModelProvider,
      Provider<ReverseTrialEndViewModel> reverseTrialEndViewModelProvider,
      Provider<HeaderBar> headerBarProvider,
      Provider<InterstitialViewModel> interstitialViewModelProvider,
      Provider<BlankingView> blankingViewProvider,
      Provider<Store> storeProvider,
      Provider<StylusHaptics> stylusHapticsProvider,
      Provider<CanvasController> canvasControllerProvider,
      Provider<CanvasElements> canvasElementsProvider,
      Provider<StylusManager> stylusManagerProvider,
      Provider<ToolBarView> toolBarViewProvider,
      Provider<StoreViewModel> storeViewModelProvider,
      Provider<ClipboardAdapter> clipboardAdapterProvider,
      Provider<WhatsNewViewModel> whatsNewViewModelProvider,
      Provider<ReengagementViewModel> reengagementViewModelProvider,
      Provider<PurchaseReminderViewModel> reminderViewModelProvider,
      Provider<MiniStore> miniStoreProvider,
      Provider<LayersView> layersViewProvider,
      Provider<PrecisionMenuView> precisionViewProvider,
      Provider<ToolWheelAnimation> toolWheelAnimationProvider,
      Provider<ColorWheelView> colorWheelViewProvider,
      Provider<ToolWheelView> toolWheelViewProvider,
      Provider<OptionsPositioning> optionsPositioningProvider,
      Provider<GalleryRepository> galleryRepositoryProvider,
      Provider<ImportExport> importExportProvider,
      Provider<FragmentsViewModel> viewModelProvider,
      Provider<BugsnagStateRecorder> bugsnagStateRecorderProvider,
      Provider<CanvasViewModel> canvasViewModelProvider,
      Provider<DevMode> devModeProvider,
      Provider<KeyboardShortcutsViewModel> keyboardShortcutsViewModelProvider,
      Provider<OverlayPositioning> overlayPositioningProvider,
      Provider<AlertDialogs> alertDialogsProvider,
      Provider<AccountAlertDialogs> accountAlertDialogsProvider,
      Provider<ObjectsViewModel> objectsViewModelProvider,
      Provider<ExportViewModel> exportViewModelProvider,
      Provider<HelpShiftUserSupport> userSupportProvider,
      Provider<AirActionShortcuts> airActionShortcutsProvider,
      Provider<BlurBackground> blurBackgroundProvider,
      Provider<Gson> gsonProvider,
      Provider<ConceptsLinks> conceptsLinksProvider,
      Provider<Map<BrushId, Bitmap>> iconsProvider,
      Provider<XRFeature> xrFeatureProvider) {
    // These lines only copy references. A null provider is accepted here and shows up only later,
    // as a NullPointerException when injectMembers calls get() on it.
    this.bytebotFlowProvider = bytebotFlowProvider;
    this.displayWindowProvider = displayWindowProvider;
    this.displayProvider = displayProvider;
    this.canvasProvider = canvasProvider;
    this.controlsViewModelProvider = controlsViewModelProvider;
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.layoutDataPersistenceProvider = layoutDataPersistenceProvider;
    this.engineProvider = engineProvider;
    this.appDeveloperProvider = appDeveloperProvider;
    this.userPrefsProvider = userPrefsProvider;
    this.toolIconsProvider = toolIconsProvider;
    this.brushPacksProvider = brushPacksProvider;
    this.paletteProvider = paletteProvider;
    this.connectivityProvider = connectivityProvider;
    this.userRatingProvider = userRatingProvider;
    this.startupBehaviorProvider = startupBehaviorProvider;
    this.analyticsProvider = analyticsProvider;
    this.importControllerProvider = importControllerProvider;
    this.appClipboardProvider = appClipboardProvider;
    this.upgradesProvider = upgradesProvider;
    this.colorStatesProvider = colorStatesProvider;
    this.overlaysViewModelProvider = overlaysViewModelProvider;
    this.acceptShareViewModelProvider = acceptShareViewModelProvider;
    this.appViewModelProvider = appViewModelProvider;
    this.reverseTrialStartViewModelProvider = reverseTrialStartViewModelProvider;
    this.reverseTrialEndViewModelProvider = reverseTrialEndViewModelProvider;
    this.headerBarProvider = headerBarProvider;
    this.interstitialViewModelProvider = interstitialViewModelProvider;
    this.blankingViewProvider = blankingViewProvider;
    this.storeProvider = storeProvider;
    this.stylusHapticsProvider = stylusHapticsProvider;
    this.canvasControllerProvider = canvasControllerProvider;
    this.canvasElementsProvider = canvasElementsProvider;
    this.stylusManagerProvider = stylusManagerProvider;
    this.toolBarViewProvider = toolBarViewProvider;
    this.storeViewModelProvider = storeViewModelProvider;
    this.clipboardAdapterProvider = clipboardAdapterProvider;
    this.whatsNewViewModelProvider = whatsNewViewModelProvider;
    this.reengagementViewModelProvider = reengagementViewModelProvider;
    this.reminderViewModelProvider = reminderViewModelProvider;
    this.miniStoreProvider = miniStoreProvider;
    this.layersViewProvider = layersViewProvider;
    this.precisionViewProvider = precisionViewProvider;
    this.toolWheelAnimationProvider = toolWheelAnimationProvider;
    this.colorWheelViewProvider = colorWheelViewProvider;
    this.toolWheelViewProvider = toolWheelViewProvider;
    this.optionsPositioningProvider = optionsPositioningProvider;
    this.galleryRepositoryProvider = galleryRepositoryProvider;
    this.importExportProvider = importExportProvider;
    this.viewModelProvider = viewModelProvider;
    this.bugsnagStateRecorderProvider = bugsnagStateRecorderProvider;
    this.canvasViewModelProvider = canvasViewModelProvider;
    this.devModeProvider = devModeProvider;
    this.keyboardShortcutsViewModelProvider = keyboardShortcutsViewModelProvider;
    this.overlayPositioningProvider = overlayPositioningProvider;
    this.alertDialogsProvider = alertDialogsProvider;
    this.accountAlertDialogsProvider = accountAlertDialogsProvider;
    this.objectsViewModelProvider = objectsViewModelProvider;
    this.exportViewModelProvider = exportViewModelProvider;
    this.userSupportProvider = userSupportProvider;
    this.airActionShortcutsProvider = airActionShortcutsProvider;
    this.blurBackgroundProvider = blurBackgroundProvider;
    this.gsonProvider = gsonProvider;
    this.conceptsLinksProvider = conceptsLinksProvider;
    this.iconsProvider = iconsProvider;
    // Adding a dependency means a new field, a parameter in both the constructor and create, an
    // assignment here, a line in injectMembers and a static setter. All of them must sit in the
    // same relative position so the positional arguments still line up.
    this.xrFeatureProvider = xrFeatureProvider;
  }

  /**
   * Callers that hold the injector as a MembersInjector<CanvasFragment> reach the fragment through
   * this method; the static setters below are only called directly by code that names this class.
   */
  @Override
  public void injectMembers(CanvasFragment instance) {
    // Each line asks one provider for a value and passes it straight to its setter. If a get()
    // call throws, the exception leaves this method at once: fields set on earlier lines keep
    // their new values and later fields keep what they held before. For example, if
    // canvasProvider.get() fails, bytebotFlow, displayWindow and display are already set, while
    // canvas and the 62 fields after it are left untouched.
    injectBytebotFlow(instance, bytebotFlowProvider.get());
    injectDisplayWindow(instance, displayWindowProvider.get());
    injectDisplay(instance, displayProvider.get());
    // Canvas here is com.dalvavel.concepts.core.Canvas from the imports, not
    // android.graphics.Canvas; only the import decides which type the provider and field use.
    injectCanvas(instance, canvasProvider.get());
    injectControlsViewModel(instance, controlsViewModelProvider.get());
    injectAccountsRepository(instance, accountsRepositoryProvider.get());
    injectLayoutDataPersistence(instance, layoutDataPersistenceProvider.get());
    injectEngine(instance, engineProvider.get());
    injectAppDeveloper(instance, appDeveloperProvider.get());
    injectUserPrefs(instance, userPrefsProvider.get());
    // toolIcons is filled from toolIconsProvider here, and icons from iconsProvider near the end
    // of this method. The two values are fetched by separate get() calls, so the same map can
    // reach both fields only if the providers return it.
    injectToolIcons(instance, toolIconsProvider.get());
    injectBrushPacks(instance, brushPacksProvider.get());
    injectPalette(instance, paletteProvider.get());
    injectConnectivity(instance, connectivityProvider.get());
    injectUserRating(instance, userRatingProvider.get());
    injectStartupBehavior(instance, startupBehaviorProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    // importController and, further down, importExport come from separate providers of different
    // types and are injected independently of each other.
    injectImportController(instance, importControllerProvider.get());
    injectAppClipboard(instance, appClipboardProvider.get());
    injectUpgrades(instance, upgradesProvider.get());
    injectColorStates(instance, colorStatesProvider.get());
    injectOverlaysViewModel(instance, overlaysViewModelProvider.get());
    injectAcceptShareViewModel(instance, acceptShareViewModelProvider.get());
    injectAppViewModel(instance, appViewModelProvider.get());
    injectReverseTrialStartViewModel(instance, reverseTrialStartViewModelProvider.get());
    injectReverseTrialEndViewModel(instance, reverseTrialEndViewModelProvider.get());
    injectHeaderBar(instance, headerBarProvider.get());
    injectInterstitialViewModel(instance, interstitialViewModelProvider.get());
    injectBlankingView(instance, blankingViewProvider.get());
    // store and miniStore, injected later, are separate types from separate providers; being set
    // on the same fragment does not tie them together.
    injectStore(instance, storeProvider.get());
    injectStylusHaptics(instance, stylusHapticsProvider.get());
    injectCanvasController(instance, canvasControllerProvider.get());
    injectCanvasElements(instance, canvasElementsProvider.get());
    injectStylusManager(instance, stylusManagerProvider.get());
    injectToolBarView(instance, toolBarViewProvider.get());
    injectStoreViewModel(instance, storeViewModelProvider.get());
    injectClipboardAdapter(instance, clipboardAdapterProvider.get());
    injectWhatsNewViewModel(instance, whatsNewViewModelProvider.get());
    injectReengagementViewModel(instance, reengagementViewModelProvider.get());
    injectReminderViewModel(instance, reminderViewModelProvider.get());
    injectMiniStore(instance, miniStoreProvider.get());
    injectLayersView(instance, layersViewProvider.get());
    injectPrecisionView(instance, precisionViewProvider.get());
    injectToolWheelAnimation(instance, toolWheelAnimationProvider.get());
    injectColorWheelView(instance, colorWheelViewProvider.get());
    injectToolWheelView(instance, toolWheelViewProvider.get());
    injectOptionsPositioning(instance, optionsPositioningProvider.get());
    injectGalleryRepository(instance, galleryRepositoryProvider.get());
    injectImportExport(instance, importExportProvider.get());
    // Sets the field viewModel with the FragmentsViewModel; the canvas-specific view model is set
    // two lines later in its own field.
    injectViewModel(instance, viewModelProvider.get());
    injectBugsnagStateRecorder(instance, bugsnagStateRecorderProvider.get());
    // canvasViewModel is a CanvasViewModel from its own provider and is separate from the
    // viewModel field set just above.
    injectCanvasViewModel(instance, canvasViewModelProvider.get());
    injectDevMode(instance, devModeProvider.get());
    injectKeyboardShortcutsViewModel(instance, keyboardShortcutsViewModelProvider.get());
    injectOverlayPositioning(instance, overlayPositioningProvider.get());
    injectAlertDialogs(instance, alertDialogsProvider.get());
    injectAccountAlertDialogs(instance, accountAlertDialogsProvider.get());
    injectObjectsViewModel(instance, objectsViewModelProvider.get());
    injectExportViewModel(instance, exportViewModelProvider.get());
    injectUserSupport(instance, userSupportProvider.get());
    injectAirActionShortcuts(instance, airActionShortcutsProvider.get());
    injectBlurBackground(instance, blurBackgroundProvider.get());
    injectGson(instance, gsonProvider.get());
    injectConceptsLinks(instance, conceptsLinksProvider.get());
    // Second Map<BrushId, Bitmap> assignment; see toolIcons earlier in this method for how the two
    // map fields relate.
    injectIcons(instance, iconsProvider.get());
    // After this line all 66 fields hold what their providers returned. Nothing in this method
    // checks for null, so a provider that returns null leaves its field null in the fragment.
    injectXrFeature(instance, xrFeatureProvider.get());
  }

  /**
   * The only public way to build the injector. It forwards its 66 arguments unchanged and in the
   * same order to the private constructor, so this argument order is the contract every caller
   * must follow.
   */
  public static MembersInjector<CanvasFragment> create(
      Provider<MutableStateFlow<Bytebot.BytebotState>> bytebotFlowProvider,
      Provider<AppDisplayWindow> displayWindowProvider,
      Provider<AppDisplay> displayProvider,
      Provider<Canvas> canvasProvider,
      Provider<ControlsViewModel> controlsViewModelProvider,
      Provider<AccountRepository> accountsRepositoryProvider,
      Provider<LayoutDataPersistence> layoutDataPersistenceProvider,
      Provider<Engine> engineProvider,
      Provider<AppDeveloper> appDeveloperProvider,
      Provider<UserPreferences> userPrefsProvider,
      Provider<Map<BrushId, Bitmap>> toolIconsProvider,
      Provider<List<BrushPack>> brushPacksProvider,
      Provider<PaletteColors> paletteProvider,
      Provider<Connectivity> connectivityProvider,
      Provider<UserRating> userRatingProvider,
      Provider<Startup> startupBehaviorProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ImportController> importControllerProvider,
      Provider<AppClipboard> appClipboardProvider,
      Provider<Upgrades> upgradesProvider,
      Provider<ColorStates> colorStatesProvider,
      Provider<OverlaysViewModel> overlaysViewModelProvider,
      Provider<AcceptShareViewModel> acceptShareViewModelProvider,
      Provider<AppViewModel> appViewModelProvider,
      Provider<ReverseTrialStartViewModel> reverseTrialStartViewModelProvider,
      Provider<ReverseTrialEndViewModel> reverseTrialEndViewModelProvider,
      Provider<HeaderBar> headerBarProvider,
      Provider<InterstitialViewModel> interstitialViewModelProvider,
      Provider<BlankingView> blankingViewProvider,
      Provider<Store> storeProvider,
      Provider<StylusHaptics> stylusHapticsProvider,
      Provider<CanvasController> canvasControllerProvider,
      Provider<CanvasElements> canvasElementsProvider,
      Provider<StylusManager> stylusManagerProvider,
      Provider<ToolBarView> toolBarViewProvider,
      Provider<StoreViewModel> storeViewModelProvider,
      Provider<ClipboardAdapter> clipboardAdapterProvider,
      Provider<WhatsNewViewModel> whatsNewViewModelProvider,
      Provider<ReengagementViewModel> reengagementViewModelProvider,
      Provider<PurchaseReminderViewModel> reminderViewModelProvider,
      Provider<MiniStore> miniStoreProvider,
      Provider<LayersView> layersViewProvider,
      Provider<PrecisionMenuView> precisionViewProvider,
      Provider<ToolWheelAnimation> toolWheelAnimationProvider,
      Provider<ColorWheelView> colorWheelViewProvider,
      Provider<ToolWheelView> toolWheelViewProvider,
      Provider<OptionsPositioning> optionsPositioningProvider,
      Provider<GalleryRepository> galleryRepositoryProvider,
      Provider<ImportExport> importExportProvider,
      Provider<FragmentsViewModel> viewModelProvider,
      Provider<BugsnagStateRecorder> bugsnagStateRecorderProvider,
      Provider<CanvasViewModel> canvasViewModelProvider,
      Provider<DevMode> devModeProvider,
      Provider<KeyboardShortcutsViewModel> keyboardShortcutsViewModelProvider,
      Provider<OverlayPositioning> overlayPositioningProvider,
      Provider<AlertDialogs> alertDialogsProvider,
      Provider<AccountAlertDialogs> accountAlertDialogsProvider,
      Provider<ObjectsViewModel> objectsViewModelProvider,
      Provider<ExportViewModel> exportViewModelProvider,
      Provider<HelpShiftUserSupport> userSupportProvider,
      Provider<AirActionShortcuts> airActionShortcutsProvider,
      Provider<BlurBackground> blurBackgroundProvider,
      Provider<Gson> gsonProvider,
      Provider<ConceptsLinks> conceptsLinksProvider,
      Provider<Map<BrushId, Bitmap>> iconsProvider,
      Provider<XRFeature> xrFeatureProvider) {
    // Each call builds a new injector; nothing is cached, so two create calls with the same
    // providers yield two separate but equivalent injectors.
    return new CanvasFragment_MembersInjector(
        bytebotFlowProvider,
        displayWindowProvider,
        displayProvider,
        canvasProvider,
        controlsViewModelProvider,
        accountsRepositoryProvider,
        layoutDataPersistenceProvider,
        engineProvider,
        appDeveloperProvider,
        userPrefsProvider,
        toolIconsProvider,
        brushPacksProvider,
        paletteProvider,
        connectivityProvider,
        userRatingProvider,
        startupBehaviorProvider,
        analyticsProvider,
        importControllerProvider,
        appClipboardProvider,
        upgradesProvider,
        colorStatesProvider,
        overlaysViewModelProvider,
        acceptShareViewModelProvider,
        appViewModelProvider,
        reverseTrialStartViewModelProvider,
        reverseTrialEndViewModelProvider,
        headerBarProvider,
        interstitialViewModelProvider,
        blankingViewProvider,
        storeProvider,
        stylusHapticsProvider,
        canvasControllerProvider,
        canvasElementsProvider,
        stylusManagerProvider,
        toolBarViewProvider,
        storeViewModelProvider,
        clipboardAdapterProvider,
        whatsNewViewModelProvider,
        reengagementViewModelProvider,
        reminderViewModelProvider,
        miniStoreProvider,
        layersViewProvider,
        precisionViewProvider,
        toolWheelAnimationProvider,
        colorWheelViewProvider,
        toolWheelViewProvider,
        optionsPositioningProvider,
        galleryRepositoryProvider,
        importExportProvider,
        viewModelProvider,
        bugsnagStateRecorderProvider,
        canvasViewModelProvider,
        devModeProvider,
        keyboardShortcutsViewModelProvider,
        overlayPositioningProvider,
        alertDialogsProvider,
        accountAlertDialogsProvider,
        objectsViewModelProvider,
        exportViewModelProvider,
        userSupportProvider,
        airActionShortcutsProvider,
        blurBackgroundProvider,
        gsonProvider,
        conceptsLinksProvider,
        iconsProvider,
        xrFeatureProvider);
  }

  /**
   * Each static setter writes a fragment field directly, so every target field in CanvasFragment
   * must be reachable from this class in the same package and cannot be private. Renaming a field
   * there means changing the matching assignment here. The setters do not check for null and
   * overwrite any earlier value; calling one after injectMembers replaces the value that
   * injectMembers set.
   */
  public static void injectBytebotFlow(CanvasFragment instance,
      MutableStateFlow<Bytebot.BytebotState> bytebotFlow) {
    // The fragment keeps the exact flow object passed in, so anything published to that flow can
    // be read through this field.
    instance.bytebotFlow = bytebotFlow;
  }

  public static void injectDisplayWindow(CanvasFragment instance, AppDisplayWindow displayWindow) {
    instance.displayWindow = displayWindow;
  }

  public static void injectDisplay(CanvasFragment instance, AppDisplay display) {
    instance.display = display;
  }

  public static void injectCanvas(CanvasFragment instance, Canvas canvas) {
    // Overwrites canvas without looking at its earlier value; any Canvas the fragment held before
    // is simply dropped from this field.
    instance.canvas = canvas;
  }

  public static void injectControlsViewModel(CanvasFragment instance,
      ControlsViewModel controlsViewModel) {
    instance.controlsViewModel = controlsViewModel;
  }

  public static void injectAccountsRepository(CanvasFragment instance,
      AccountRepository accountsRepository) {
    // Writes the plural-named field accountsRepository with an AccountRepository.
    instance.accountsRepository = accountsRepository;
  }

  public static void injectLayoutDataPersistence(CanvasFragment instance,
      LayoutDataPersistence layoutDataPersistence) {
    instance.layoutDataPersistence = layoutDataPersistence;
  }

  public static void injectEngine(CanvasFragment instance, Engine engine) {
    instance.engine = engine;
  }

  public static void injectAppDeveloper(CanvasFragment instance, AppDeveloper appDeveloper) {
    instance.appDeveloper = appDeveloper;
  }

  public static void injectUserPrefs(CanvasFragment instance, UserPreferences userPrefs) {
    instance.userPrefs = userPrefs;
  }

  public static void injectToolIcons(CanvasFragment instance, Map<BrushId, Bitmap> toolIcons) {
    // Stores the map reference as given; later changes to that same map object are visible through
    // the fragment field, since no copy is made here.
    instance.toolIcons = toolIcons;
  }

  public static void injectBrushPacks(CanvasFragment instance, List<BrushPack> brushPacks) {
    // Stores the list reference itself, so the fragment sees the list exactly as the provider
    // returned it, including any later changes to that list object.
    instance.brushPacks = brushPacks;
  }

  public static void injectPalette(CanvasFragment instance, PaletteColors palette) {
    instance.palette = palette;
  }

  public static void injectConnectivity(CanvasFragment instance, Connectivity connectivity) {
    instance.connectivity = connectivity;
  }

  public static void injectUserRating(CanvasFragment instance, UserRating userRating) {
    instance.userRating = userRating;
  }

  public static void injectStartupBehavior(CanvasFragment instance, Startup startupBehavior) {
    // The Startup value goes into the field startupBehavior; callers search for it by that field
    // name.
    instance.startupBehavior = startupBehavior;
  }

  public static void injectAnalytics(CanvasFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectImportController(CanvasFragment instance,
      ImportController importController) {
    instance.importController = importController;
  }

  public static void injectAppClipboard(CanvasFragment instance, AppClipboard appClipboard) {
    instance.appClipboard = appClipboard;
  }

  public static void injectUpgrades(CanvasFragment instance, Upgrades upgrades) {
    instance.upgrades = upgrades;
  }

  public static void injectColorStates(CanvasFragment instance, ColorStates colorStates) {
    instance.colorStates = colorStates;
  }

  public static void injectOverlaysViewModel(CanvasFragment instance,
      OverlaysViewModel overlaysViewModel) {
    instance.overlaysViewModel = overlaysViewModel;
  }

  public static void injectAcceptShareViewModel(CanvasFragment instance,
      AcceptShareViewModel acceptShareViewModel) {
    instance.acceptShareViewModel = acceptShareViewModel;
  }

  public static void injectAppViewModel(CanvasFragment instance, AppViewModel appViewModel) {
    instance.appViewModel = appViewModel;
  }

  public static void injectReverseTrialStartViewModel(CanvasFragment instance,
      ReverseTrialStartViewModel reverseTrialStartViewModel) {
    instance.reverseTrialStartViewModel = reverseTrialStartViewModel;
  }

  public static void injectReverseTrialEndViewModel(CanvasFragment instance,
      ReverseTrialEndViewModel reverseTrialEndViewModel) {
    // reverseTrialStartViewModel and reverseTrialEndViewModel have distinct types and setters;
    // swapping their calls would not compile, unlike the two icon maps.
    instance.reverseTrialEndViewModel = reverseTrialEndViewModel;
  }

  public static void injectHeaderBar(CanvasFragment instance, HeaderBar headerBar) {
    instance.headerBar = headerBar;
  }

  public static void injectInterstitialViewModel(CanvasFragment instance,
      InterstitialViewModel interstitialViewModel) {
    instance.interstitialViewModel = interstitialViewModel;
  }

  public static void injectBlankingView(CanvasFragment instance, BlankingView blankingView) {
    instance.blankingView = blankingView;
  }

  public static void injectStore(CanvasFragment instance, Store store) {
    instance.store = store;
  }

  public static void injectStylusHaptics(CanvasFragment instance, StylusHaptics stylusHaptics) {
    instance.stylusHaptics = stylusHaptics;
  }

  public static void injectCanvasController(CanvasFragment instance,
      CanvasController canvasController) {
    instance.canvasController = canvasController;
  }

  public static void injectCanvasElements(CanvasFragment instance,
      CanvasElements canvasElements) {
    instance.canvasElements = canvasElements;
  }

  public static void injectStylusManager(CanvasFragment instance, StylusManager stylusManager) {
    instance.stylusManager = stylusManager;
  }

  public static void injectToolBarView(CanvasFragment instance, ToolBarView toolBarView) {
    instance.toolBarView = toolBarView;
  }

  public static void injectStoreViewModel(CanvasFragment instance, StoreViewModel storeViewModel) {
    instance.storeViewModel = storeViewModel;
  }

  public static void injectClipboardAdapter(CanvasFragment instance,
      ClipboardAdapter clipboardAdapter) {
    instance.clipboardAdapter = clipboardAdapter;
  }

  public static void injectWhatsNewViewModel(CanvasFragment instance,
      WhatsNewViewModel whatsNewViewModel) {
    instance.whatsNewViewModel = whatsNewViewModel;
  }

  public static void injectReengagementViewModel(CanvasFragment instance,
      ReengagementViewModel reengagementViewModel) {
    instance.reengagementViewModel = reengagementViewModel;
  }

  public static void injectReminderViewModel(CanvasFragment instance,
      PurchaseReminderViewModel reminderViewModel) {
    // Stores a PurchaseReminderViewModel in reminderViewModel.
    instance.reminderViewModel = reminderViewModel;
  }

  public static void injectMiniStore(CanvasFragment instance, MiniStore miniStore) {
    instance.miniStore = miniStore;
  }

  public static void injectLayersView(CanvasFragment instance, LayersView layersView) {
    instance.layersView = layersView;
  }

  public static void injectPrecisionView(CanvasFragment instance, PrecisionMenuView precisionView) {
    // Stores a PrecisionMenuView in the field precisionView.
    instance.precisionView = precisionView;
  }

  public static void injectToolWheelAnimation(CanvasFragment instance,
      ToolWheelAnimation toolWheelAnimation) {
    instance.toolWheelAnimation = toolWheelAnimation;
  }

  public static void injectColorWheelView(CanvasFragment instance, ColorWheelView colorWheelView) {
    instance.colorWheelView = colorWheelView;
  }

  public static void injectToolWheelView(CanvasFragment instance, ToolWheelView toolWheelView) {
    instance.toolWheelView = toolWheelView;
  }

  public static void injectOptionsPositioning(CanvasFragment instance,
      OptionsPositioning optionsPositioning) {
    instance.optionsPositioning = optionsPositioning;
  }

  public static void injectGalleryRepository(CanvasFragment instance,
      GalleryRepository galleryRepository) {
    instance.galleryRepository = galleryRepository;
  }

  public static void injectImportExport(CanvasFragment instance, ImportExport importExport) {
    instance.importExport = importExport;
  }

  public static void injectViewModel(CanvasFragment instance, FragmentsViewModel viewModel) {
    // Writes the generically named field viewModel; the parameter type FragmentsViewModel is the
    // only hint to what it holds.
    instance.viewModel = viewModel;
  }

  public static void injectBugsnagStateRecorder(CanvasFragment instance,
      BugsnagStateRecorder bugsnagStateRecorder) {
    instance.bugsnagStateRecorder = bugsnagStateRecorder;
  }

  public static void injectCanvasViewModel(CanvasFragment instance,
      CanvasViewModel canvasViewModel) {
    instance.canvasViewModel = canvasViewModel;
  }

  public static void injectDevMode(CanvasFragment instance, DevMode devMode) {
    instance.devMode = devMode;
  }

  public static void injectKeyboardShortcutsViewModel(CanvasFragment instance,
      KeyboardShortcutsViewModel keyboardShortcutsViewModel) {
    instance.keyboardShortcutsViewModel = keyboardShortcutsViewModel;
  }

  public static void injectOverlayPositioning(CanvasFragment instance,
      OverlayPositioning overlayPositioning) {
    instance.overlayPositioning = overlayPositioning;
  }

  public static void injectAlertDialogs(CanvasFragment instance, AlertDialogs alertDialogs) {
    instance.alertDialogs = alertDialogs;
  }

  public static void injectAccountAlertDialogs(CanvasFragment instance,
      AccountAlertDialogs accountAlertDialogs) {
    instance.accountAlertDialogs = accountAlertDialogs;
  }

  public static void injectObjectsViewModel(CanvasFragment instance,
      ObjectsViewModel objectsViewModel) {
    instance.objectsViewModel = objectsViewModel;
  }

  public static void injectExportViewModel(CanvasFragment instance,
      ExportViewModel exportViewModel) {
    instance.exportViewModel = exportViewModel;
  }

  public static void injectUserSupport(CanvasFragment instance,
      HelpShiftUserSupport userSupport) {
    // Stores the HelpShiftUserSupport value in userSupport.
    instance.userSupport = userSupport;
  }

  public static void injectAirActionShortcuts(CanvasFragment instance,
      AirActionShortcuts airActionShortcuts) {
    instance.airActionShortcuts = airActionShortcuts;
  }

  public static void injectBlurBackground(CanvasFragment instance,
      BlurBackground blurBackground) {
    instance.blurBackground = blurBackground;
  }

  public static void injectGson(CanvasFragment instance, Gson gson) {
    // The fragment uses whatever Gson instance it is handed here; any configuration comes from the
    // provider, not from this class.
    instance.gson = gson;
  }

  public static void injectConceptsLinks(CanvasFragment instance, ConceptsLinks conceptsLinks) {
    instance.conceptsLinks = conceptsLinks;
  }

  public static void injectIcons(CanvasFragment instance, Map<BrushId, Bitmap> icons) {
    // Writes the icons field, which has the same type as toolIcons. Calling this setter with the
    // map meant for toolIcons would compile without complaint.
    instance.icons = icons;
  }

  public static void injectXrFeature(CanvasFragment instance, XRFeature xrFeature) {
    // Last setter; injectMembers calls it after every other field is already set, so by the time
    // xrFeature is assigned, the rest of the fragment's injected fields hold their new values.
    instance.xrFeature = xrFeature;
  }
}
