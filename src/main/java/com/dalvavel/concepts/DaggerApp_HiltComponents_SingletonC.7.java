package com.dalvavel.concepts;

import com.dalvavel.concepts.controls.LayoutDataPersistence;
import com.dalvavel.concepts.controls.view.ToolWheelAnimation;
import com.dalvavel.concepts.core.AppDisplayWindow;
import com.dalvavel.concepts.core.Canvas;
import com.dalvavel.concepts.core.CanvasController;
import com.dalvavel.concepts.core.ui.CanvasElements;
import com.dalvavel.concepts.dialog.AccountSignInDialog;
import com.dalvavel.concepts.dialog.AccountSignInDialog_MembersInjector;
import com.dalvavel.concepts.haptics.StylusHaptics;
import com.dalvavel.concepts.help.OnboardingFragment;
import com.dalvavel.concepts.help.OnboardingFragment_MembersInjector;
import com.dalvavel.concepts.layers.view.LayersView;
import com.dalvavel.concepts.newsletter.NewsletterDialogFragment;
import com.dalvavel.concepts.newsletter.NewsletterDialogFragment_MembersInjector;
import com.dalvavel.concepts.objects.ObjectsViewModel;
import com.dalvavel.concepts.overlays.ExportViewModel;
import com.dalvavel.concepts.precision.PrecisionMenuView;
import com.dalvavel.concepts.reengagement.ReengagementDialogFragment;
import com.dalvavel.concepts.reengagement.ReengagementDialogFragment_MembersInjector;
import com.dalvavel.concepts.reminder.PurchaseReminderDialogFragment;
import com.dalvavel.concepts.reminder.PurchaseReminderDialogFragment_MembersInjector;
import com.dalvavel.concepts.reversetrial.ReverseTrialDialogFragment;
import com.dalvavel.concepts.reversetrial.ReverseTrialDialogFragment_MembersInjector;
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorWheelView;
import com.dalvavel.concepts.toolwheel.positioning.OptionsPositioning;
import com.dalvavel.concepts.toolwheel.view.ToolBarView;
import com.dalvavel.concepts.toolwheel.view.ToolWheelView;
import com.dalvavel.concepts.viewmodel.ControlsViewModel;
import dagger.internal.Provider;

/**
 * Holds the component implementations that back Hilt injection; FragmentCImpl below is the one
 * that fills in fragments and dialog fragments.
 */
public final class DaggerApp_HiltComponents_SingletonC {

  /**
   * Fragment-level component. Each inject method pulls dependencies from three parents
   * (singletonCImpl, activityRetainedCImpl, activityCImpl) and from the provider fields declared
   * here. Which holder a provider sits in shows where its binding is declared. Whether get() hands
   * back a shared object or a new one is decided by that binding, not by this class.
   */
  private static final class FragmentCImpl extends App_HiltComponents.FragmentC {
    /**
     * The parent references are final, so a FragmentCImpl stays tied to one set of parents for its
     * whole life.
     */
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * These provider fields are neither final nor private. Each must be assigned before any inject
     * method below runs, or the matching get() call throws NullPointerException.
     */
    Provider<CanvasElements> provideCanvasElementsProvider;

    Provider<LayersView> provideLayersViewProvider;

    Provider<PrecisionMenuView> providePrecisionViewProvider;

    Provider<ToolWheelAnimation> provideToolWheelAnimationProvider;

    Provider<ToolWheelView> provideToolWheelViewProvider;

    Provider<ToolBarView> provideToolBarViewProvider;

    Provider<CanvasController> provideCanvasControllerProvider;

    Provider<OptionsPositioning> provideOptionsPositioningProvider;

    Provider<ColorWheelView> provideColorWheelViewProvider;

    Provider<Canvas> provideCanvasProvider;

    Provider<ControlsViewModel> provideControlsViewModelProvider;

    Provider<AppDisplayWindow> provideDisplayWindowProvider;

    Provider<LayoutDataPersistence> provideLayoutDataPersistenceProvider;

    Provider<StylusHaptics> provideHapticsProvider;

    Provider<ObjectsViewModel> provideObjectsViewModelProvider;

    Provider<ExportViewModel> provideExportViewModelProvider;

    /**
     * Sets every injected member of CanvasFragment and returns the same instance it was given.
     * Calls run top to bottom, so moving a line changes when its provider's get() runs relative to
     * the others. If any get() throws, the setters before it have already been applied. No
     * rollback is done, and the exception reaches the caller with the fragment partly injected.
     */
    private CanvasFragment injectCanvasFragment2(CanvasFragment instance) {
      CanvasFragment_MembersInjector.injectBytebotFlow(instance, singletonCImpl.provideBytebotFlowProvider.get());
      // The display window comes from this fragment component, while the display on the next line
      // comes from the singleton component.
      CanvasFragment_MembersInjector.injectDisplayWindow(instance, provideDisplayWindowProvider.get());
      CanvasFragment_MembersInjector.injectDisplay(instance, singletonCImpl.provideAppDisplayProvider.get());
      CanvasFragment_MembersInjector.injectCanvas(instance, provideCanvasProvider.get());
      CanvasFragment_MembersInjector.injectControlsViewModel(instance, provideControlsViewModelProvider.get());
      CanvasFragment_MembersInjector.injectAccountsRepository(instance, singletonCImpl.provideAccountRepoProvider.get());
      CanvasFragment_MembersInjector.injectLayoutDataPersistence(instance, provideLayoutDataPersistenceProvider.get());
      CanvasFragment_MembersInjector.injectEngine(instance, singletonCImpl.provideNativeEngineProvider.get());
      CanvasFragment_MembersInjector.injectAppDeveloper(instance, singletonCImpl.provideAppDeveloperProvider.get());
      CanvasFragment_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideSharedPrefsProvider.get());
      // Tool icons are injected twice, here and again through injectIcons further down, both from
      // provideToolIconsProvider. Rebinding that provider changes both members. Whether they end
      // up as one object depends on the provider's scoping.
      CanvasFragment_MembersInjector.injectToolIcons(instance, singletonCImpl.provideToolIconsProvider.get());
      CanvasFragment_MembersInjector.injectBrushPacks(instance, singletonCImpl.provideBrushPacksProvider.get());
      CanvasFragment_MembersInjector.injectPalette(instance, singletonCImpl.providePaletteProvider.get());
      CanvasFragment_MembersInjector.injectConnectivity(instance, singletonCImpl.provideConnectivityProvider.get());
      CanvasFragment_MembersInjector.injectUserRating(instance, singletonCImpl.provideUserRatingProvider.get());
      CanvasFragment_MembersInjector.injectStartupBehavior(instance, singletonCImpl.provideStartupProvider.get());
      CanvasFragment_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      CanvasFragment_MembersInjector.injectImportController(instance, singletonCImpl.provideImportControllerProvider.get());
      CanvasFragment_MembersInjector.injectAppClipboard(instance, singletonCImpl.provideAppClipboardProvider.get());
      CanvasFragment_MembersInjector.injectUpgrades(instance, singletonCImpl.provideUpgradesProvider.get());
      CanvasFragment_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      CanvasFragment_MembersInjector.injectOverlaysViewModel(instance, activityCImpl.provideOverlaysViewModelProvider.get());
      CanvasFragment_MembersInjector.injectAcceptShareViewModel(instance, activityCImpl.acceptShareViewModelProvider.get());
      CanvasFragment_MembersInjector.injectAppViewModel(instance, singletonCImpl.provideAppViewModelProvider.get());
      // The reverse-trial, interstitial, what's-new, reengagement and reminder view models come
      // from the activity-retained component. They are resolved there, not per fragment.
      CanvasFragment_MembersInjector.injectReverseTrialStartViewModel(instance, activityRetainedCImpl.provideReverseTrialStartViewModelProvider.get());
      CanvasFragment_MembersInjector.injectReverseTrialEndViewModel(instance, activityRetainedCImpl.provideReverseTrialEndViewModelProvider.get());
      CanvasFragment_MembersInjector.injectHeaderBar(instance, activityCImpl.provideHeaderBarProvider.get());
      CanvasFragment_MembersInjector.injectInterstitialViewModel(instance, activityRetainedCImpl.provideInterstitialViewModelProvider.get());
      CanvasFragment_MembersInjector.injectBlankingView(instance, activityCImpl.provideBlankingViewProvider.get());
      CanvasFragment_MembersInjector.injectStore(instance, singletonCImpl.providesStoreProvider.get());
      // Haptics, the canvas controller, canvas elements, tool bar, layers, precision, tool wheel,
      // color wheel and options positioning come from this component's own provider fields. Each
      // of those fields must already be set when this method runs.
      CanvasFragment_MembersInjector.injectStylusHaptics(instance, provideHapticsProvider.get());
      CanvasFragment_MembersInjector.injectCanvasController(instance, provideCanvasControllerProvider.get());
      CanvasFragment_MembersInjector.injectCanvasElements(instance, provideCanvasElementsProvider.get());
      CanvasFragment_MembersInjector.injectStylusManager(instance, singletonCImpl.provideAppStylusManagerProvider.get());
      CanvasFragment_MembersInjector.injectToolBarView(instance, provideToolBarViewProvider.get());
      CanvasFragment_MembersInjector.injectStoreViewModel(instance, singletonCImpl.providesStoreViewModelProvider.get());
      CanvasFragment_MembersInjector.injectClipboardAdapter(instance, singletonCImpl.provideClipboardAdapterProvider.get());
      CanvasFragment_MembersInjector.injectWhatsNewViewModel(instance, activityRetainedCImpl.provideWhatsNewViewModelProvider.get());
      CanvasFragment_MembersInjector.injectReengagementViewModel(instance, activityRetainedCImpl.provideReengagementViewModelProvider.get());
      CanvasFragment_MembersInjector.injectReminderViewModel(instance, activityRetainedCImpl.provideReminderViewModelProvider.get());
      CanvasFragment_MembersInjector.injectMiniStore(instance, activityCImpl.provideMiniStoreProvider.get());
      CanvasFragment_MembersInjector.injectLayersView(instance, provideLayersViewProvider.get());
      CanvasFragment_MembersInjector.injectPrecisionView(instance, providePrecisionViewProvider.get());
      CanvasFragment_MembersInjector.injectToolWheelAnimation(instance, provideToolWheelAnimationProvider.get());
      CanvasFragment_MembersInjector.injectColorWheelView(instance, provideColorWheelViewProvider.get());
      CanvasFragment_MembersInjector.injectToolWheelView(instance, provideToolWheelViewProvider.get());
      CanvasFragment_MembersInjector.injectOptionsPositioning(instance, provideOptionsPositioningProvider.get());
      CanvasFragment_MembersInjector.injectGalleryRepository(instance, singletonCImpl.provideGalleryRepositoryProvider.get());
      CanvasFragment_MembersInjector.injectImportExport(instance, singletonCImpl.provideImportExportSetupProvider.get());
      CanvasFragment_MembersInjector.injectViewModel(instance, activityCImpl.provideFragmentsViewModelProvider.get());
      CanvasFragment_MembersInjector.injectBugsnagStateRecorder(instance, singletonCImpl.provideBugsnagStateRecorderProvider.get());
      CanvasFragment_MembersInjector.injectCanvasViewModel(instance, activityCImpl.provideCanvasViewModelProvider.get());
      CanvasFragment_MembersInjector.injectDevMode(instance, activityRetainedCImpl.noOpDevModeProvider.get());
      CanvasFragment_MembersInjector.injectKeyboardShortcutsViewModel(instance, activityCImpl.provideKeyboardShortcutsViewModelProvider.get());
      CanvasFragment_MembersInjector.injectOverlayPositioning(instance, activityCImpl.provideOverlayPositioningProvider.get());
      CanvasFragment_MembersInjector.injectAlertDialogs(instance, activityCImpl.provideAlertDialogsProvider.get());
      CanvasFragment_MembersInjector.injectAccountAlertDialogs(instance, activityCImpl.provideAccountAlertDialogsProvider.get());
      CanvasFragment_MembersInjector.injectObjectsViewModel(instance, provideObjectsViewModelProvider.get());
      CanvasFragment_MembersInjector.injectExportViewModel(instance, provideExportViewModelProvider.get());
      CanvasFragment_MembersInjector.injectUserSupport(instance, singletonCImpl.helpShiftUserSupportProvider.get());
      CanvasFragment_MembersInjector.injectAirActionShortcuts(instance, activityCImpl.provideAirActionsProvider.get());
      CanvasFragment_MembersInjector.injectBlurBackground(instance, singletonCImpl.provideBlurBackgroundProvider.get());
      CanvasFragment_MembersInjector.injectGson(instance, singletonCImpl.provideDefaultGsonProvider.get());
      CanvasFragment_MembersInjector.injectConceptsLinks(instance, singletonCImpl.providesConceptsLinksProvider.get());
      CanvasFragment_MembersInjector.injectIcons(instance, singletonCImpl.provideToolIconsProvider.get());
      CanvasFragment_MembersInjector.injectXrFeature(instance, activityCImpl.provideXrFeatureProvider.get());
      return instance;
    }

    /**
     * Sets every injected member of GalleryFragment and returns the same instance. As with the
     * canvas fragment, a throwing get() leaves the earlier members set and the later ones unset.
     */
    private GalleryFragment injectGalleryFragment2(GalleryFragment instance) {
      GalleryFragment_MembersInjector.injectAccountsViewModel(instance, singletonCImpl.provideAccountsViewModelProvider.get());
      GalleryFragment_MembersInjector.injectUpgrades(instance, singletonCImpl.provideUpgradesProvider.get());
      GalleryFragment_MembersInjector.injectConnectivity(instance, singletonCImpl.provideConnectivityProvider.get());
      GalleryFragment_MembersInjector.injectStartup(instance, singletonCImpl.provideStartupProvider.get());
      GalleryFragment_MembersInjector.injectBlurBackground(instance, singletonCImpl.provideBlurBackgroundProvider.get());
      GalleryFragment_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      GalleryFragment_MembersInjector.injectHeaderBar(instance, activityCImpl.provideHeaderBarProvider.get());
      GalleryFragment_MembersInjector.injectLastDrawing(instance, singletonCImpl.provideLastDrawingProvider.get());
      GalleryFragment_MembersInjector.injectBlankingView(instance, activityCImpl.provideBlankingViewProvider.get());
      GalleryFragment_MembersInjector.injectAppDeveloper(instance, singletonCImpl.provideAppDeveloperProvider.get());
      GalleryFragment_MembersInjector.injectViewModel(instance, activityCImpl.provideFragmentsViewModelProvider.get());
      GalleryFragment_MembersInjector.injectCanvasViewModel(instance, activityCImpl.provideCanvasViewModelProvider.get());
      // Several of these view models are the same bindings the canvas fragment receives. Any
      // sharing between the two fragments follows from how those bindings are scoped in their
      // parent components.
      GalleryFragment_MembersInjector.injectInterstitialViewModel(instance, activityRetainedCImpl.provideInterstitialViewModelProvider.get());
      GalleryFragment_MembersInjector.injectAppViewModel(instance, singletonCImpl.provideAppViewModelProvider.get());
      GalleryFragment_MembersInjector.injectImportController(instance, singletonCImpl.provideImportControllerProvider.get());
      GalleryFragment_MembersInjector.injectWhatsNewViewModel(instance, activityRetainedCImpl.provideWhatsNewViewModelProvider.get());
      GalleryFragment_MembersInjector.injectReverseTrialStartViewModel(instance, activityRetainedCImpl.provideReverseTrialStartViewModelProvider.get());
      GalleryFragment_MembersInjector.injectReengagementViewModel(instance, activityRetainedCImpl.provideReengagementViewModelProvider.get());
      GalleryFragment_MembersInjector.injectReverseTrialEndViewModel(instance, activityRetainedCImpl.provideReverseTrialEndViewModelProvider.get());
      GalleryFragment_MembersInjector.injectReminderViewModel(instance, activityRetainedCImpl.provideReminderViewModelProvider.get());
      GalleryFragment_MembersInjector.injectMiniStore(instance, activityCImpl.provideMiniStoreProvider.get());
      GalleryFragment_MembersInjector.injectEngine(instance, singletonCImpl.provideNativeEngineProvider.get());
      // User preferences are injected twice, here and through injectUserPreferences, both from
      // provideSharedPrefsProvider. The two members move together if that binding changes.
      GalleryFragment_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideSharedPrefsProvider.get());
      GalleryFragment_MembersInjector.injectAccountAlertDialogs(instance, activityCImpl.provideAccountAlertDialogsProvider.get());
      GalleryFragment_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      GalleryFragment_MembersInjector.injectBugsnagStateRecorder(instance, singletonCImpl.provideBugsnagStateRecorderProvider.get());
      GalleryFragment_MembersInjector.injectGalleryRepo(instance, singletonCImpl.provideGalleryRepositoryProvider.get());
      GalleryFragment_MembersInjector.injectAccountRepo(instance, singletonCImpl.provideAccountRepoProvider.get());
      GalleryFragment_MembersInjector.injectUserRating(instance, singletonCImpl.provideUserRatingProvider.get());
      GalleryFragment_MembersInjector.injectUserSupport(instance, singletonCImpl.helpShiftUserSupportProvider.get());
      GalleryFragment_MembersInjector.injectUserPreferences(instance, singletonCImpl.provideSharedPrefsProvider.get());
      GalleryFragment_MembersInjector.injectOverlayPositioning(instance, activityCImpl.provideOverlayPositioningProvider.get());
      GalleryFragment_MembersInjector.injectAcceptShareViewModel(instance, activityCImpl.acceptShareViewModelProvider.get());
      GalleryFragment_MembersInjector.injectOverlaysViewModel(instance, activityCImpl.provideOverlaysViewModelProvider.get());
      GalleryFragment_MembersInjector.injectConceptsLinks(instance, singletonCImpl.providesConceptsLinksProvider.get());
      GalleryFragment_MembersInjector.injectBackupViewModel(instance, singletonCImpl.provideBackupViewModelProvider.get());
      GalleryFragment_MembersInjector.injectDevMode(instance, activityRetainedCImpl.noOpDevModeProvider.get());
      return instance;
    }

    /**
     * StartFragment receives only four members: the fragments view model, the app view model,
     * startup behavior and intent processing.
     */
    private StartFragment injectStartFragment2(StartFragment instance) {
      StartFragment_MembersInjector.injectViewModel(instance, activityCImpl.provideFragmentsViewModelProvider.get());
      StartFragment_MembersInjector.injectAppViewModel(instance, singletonCImpl.provideAppViewModelProvider.get());
      StartFragment_MembersInjector.injectStartup(instance, singletonCImpl.provideStartupProvider.get());
      StartFragment_MembersInjector.injectIntentProcessing(instance, singletonCImpl.provideIntentProcessingProvider.get());
      return instance;
    }

    /**
     * Sets the sign-in dialog's members and returns the same instance. Account repository and
     * accounts view model come from the singleton component. Alert dialogs, fragments view model
     * and color states come from the activity component.
     */
    private AccountSignInDialog injectAccountSignInDialog2(AccountSignInDialog instance) {
      AccountSignInDialog_MembersInjector.injectAppViewModel(instance, singletonCImpl.provideAppViewModelProvider.get());
      AccountSignInDialog_MembersInjector.injectAccountAlertDialogs(instance, activityCImpl.provideAccountAlertDialogsProvider.get());
      AccountSignInDialog_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      AccountSignInDialog_MembersInjector.injectUserSupport(instance, singletonCImpl.helpShiftUserSupportProvider.get());
      AccountSignInDialog_MembersInjector.injectAccountRepository(instance, singletonCImpl.provideAccountRepoProvider.get());
      AccountSignInDialog_MembersInjector.injectAccountViewModel(instance, singletonCImpl.provideAccountsViewModelProvider.get());
      AccountSignInDialog_MembersInjector.injectFragmentsViewModel(instance, activityCImpl.provideFragmentsViewModelProvider.get());
      AccountSignInDialog_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      return instance;
    }

    /**
     * Terms and privacy handling comes from the activity component's showTermsPrivacyProvider.
     * Everything else for onboarding comes from the singleton component.
     */
    private OnboardingFragment injectOnboardingFragment2(OnboardingFragment instance) {
      OnboardingFragment_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      OnboardingFragment_MembersInjector.injectUpgrades(instance, singletonCImpl.provideUpgradesProvider.get());
      OnboardingFragment_MembersInjector.injectBytebotFlow(instance, singletonCImpl.provideBytebotFlowProvider.get());
      OnboardingFragment_MembersInjector.injectAccountsRepository(instance, singletonCImpl.provideAccountRepoProvider.get());
      OnboardingFragment_MembersInjector.injectTermsPrivacyListener(instance, activityCImpl.showTermsPrivacyProvider.get());
      OnboardingFragment_MembersInjector.injectBugsnagStateRecorder(instance, singletonCImpl.provideBugsnagStateRecorderProvider.get());
      return instance;
    }

    /**
     * The newsletter sign-up view model comes from the activity-retained component. The
     * reengagement dialog below takes the same binding, so a change to it affects both dialogs.
     */
    private NewsletterDialogFragment injectNewsletterDialogFragment2(
        NewsletterDialogFragment instance) {
      NewsletterDialogFragment_MembersInjector.injectNewsletterSignUpViewModel(instance, activityRetainedCImpl.provideNewsletterViewModelProvider.get());
      NewsletterDialogFragment_MembersInjector.injectAccountsRepository(instance, singletonCImpl.provideAccountRepoProvider.get());
      NewsletterDialogFragment_MembersInjector.injectConceptsLinks(instance, singletonCImpl.providesConceptsLinksProvider.get());
      return instance;
    }

    /**
     * Sets the reengagement dialog's members and returns the same instance. Store, upgrades,
     * account repository and links come from the singleton component. Color states come from the
     * activity component.
     */
    private ReengagementDialogFragment injectReengagementDialogFragment2(
        ReengagementDialogFragment instance) {
      ReengagementDialogFragment_MembersInjector.injectReengagementViewModel(instance, activityRetainedCImpl.provideReengagementViewModelProvider.get());
      ReengagementDialogFragment_MembersInjector.injectNewsletterSignUpViewModel(instance, activityRetainedCImpl.provideNewsletterViewModelProvider.get());
      ReengagementDialogFragment_MembersInjector.injectStore(instance, singletonCImpl.providesStoreProvider.get());
      ReengagementDialogFragment_MembersInjector.injectUpgrades(instance, singletonCImpl.provideUpgradesProvider.get());
      ReengagementDialogFragment_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      ReengagementDialogFragment_MembersInjector.injectAccountsRepository(instance, singletonCImpl.provideAccountRepoProvider.get());
      ReengagementDialogFragment_MembersInjector.injectConceptsLinks(instance, singletonCImpl.providesConceptsLinksProvider.get());
      return instance;
    }

    /**
     * The purchase reminder dialog takes only the store and upgrades. Both come from the singleton
     * component, so it needs no activity-level binding.
     */
    private PurchaseReminderDialogFragment injectPurchaseReminderDialogFragment2(
        PurchaseReminderDialogFragment instance) {
      PurchaseReminderDialogFragment_MembersInjector.injectStore(instance, singletonCImpl.providesStoreProvider.get());
      PurchaseReminderDialogFragment_MembersInjector.injectUpgrades(instance, singletonCImpl.provideUpgradesProvider.get());
      return instance;
    }

    /**
     * The reverse trial dialog takes only upgrades, from the singleton component.
     */
    private ReverseTrialDialogFragment injectReverseTrialDialogFragment2(
        ReverseTrialDialogFragment instance) {
      ReverseTrialDialogFragment_MembersInjector.injectUpgrades(instance, singletonCImpl.provideUpgradesProvider.get());
      return instance;
    }
  }
}
