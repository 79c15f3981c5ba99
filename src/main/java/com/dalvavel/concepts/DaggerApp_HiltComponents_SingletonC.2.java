package com.dalvavel.concepts;

import com.dalvavel.concepts.controls.MoveableOverlay;
import com.dalvavel.concepts.controls.ObjectsOverlayView;
import com.dalvavel.concepts.di.NoOpAccelerometer;
import com.dalvavel.concepts.dialog.QuestionnaireOverlay;
import com.dalvavel.concepts.dialog.QuestionnaireOverlay_MembersInjector;
import com.dalvavel.concepts.dialog.QuickClearOverlay;
import com.dalvavel.concepts.dialog.QuickClearOverlay_MembersInjector;
import com.dalvavel.concepts.dialog.SettingsOverlayView;
import com.dalvavel.concepts.dialog.SettingsOverlayView_MembersInjector;
import com.dalvavel.concepts.gallery.view.GalleryMainPane;
import com.dalvavel.concepts.gallery.view.GalleryMainPane_MembersInjector;
import com.dalvavel.concepts.gallery.view.ModalActionsView;
import com.dalvavel.concepts.gallery.view.ModalActionsView_MembersInjector;
import com.dalvavel.concepts.gallery.view.SearchResultsPanel;
import com.dalvavel.concepts.gallery.view.SearchResultsPanel_MembersInjector;
import com.dalvavel.concepts.newsletter.NewsletterSignupView;
import com.dalvavel.concepts.newsletter.NewsletterSignupView_MembersInjector;
import com.dalvavel.concepts.pdf.PdfPickerOverlay;
import com.dalvavel.concepts.pdf.PdfPickerOverlay_MembersInjector;
import com.dalvavel.concepts.reminder.view.PurchaseReminderView;
import com.dalvavel.concepts.reminder.view.PurchaseReminderView_MembersInjector;
import com.dalvavel.concepts.reversetrial.ReverseTrialEndView;
import com.dalvavel.concepts.reversetrial.ReverseTrialEndView_MembersInjector;
import com.dalvavel.concepts.reversetrial.ReverseTrialStartView;
import com.dalvavel.concepts.reversetrial.ReverseTrialStartView_MembersInjector;
import com.dalvavel.concepts.sharing.view.AcceptShareOverlayView;
import com.dalvavel.concepts.sharing.view.AcceptShareOverlayView_MembersInjector;
import com.dalvavel.concepts.store.HideAppUpdateChecker;
import com.dalvavel.concepts.store.view.ParallaxBackgroundView;
import com.dalvavel.concepts.store.view.ParallaxBackgroundView_MembersInjector;
import com.dalvavel.concepts.view.AppConstraintLayout;
import com.dalvavel.concepts.view.AppConstraintLayout_MembersInjector;
import com.dalvavel.concepts.view.CollapsableSection;
import com.dalvavel.concepts.view.CollapsableSection_MembersInjector;
import com.dalvavel.concepts.view.DialogAbout;
import com.dalvavel.concepts.view.DialogAbout_MembersInjector;
import com.dalvavel.concepts.view.DialogAccount;
import com.dalvavel.concepts.view.DialogAccount_MembersInjector;
import com.dalvavel.concepts.view.DialogBackup;
import com.dalvavel.concepts.view.DialogBackup_MembersInjector;
import com.dalvavel.concepts.view.DialogHelp;
import com.dalvavel.concepts.view.DialogHelp_MembersInjector;
import com.dalvavel.concepts.view.DialogInteraction;
import com.dalvavel.concepts.view.DialogInteraction_MembersInjector;
import com.dalvavel.concepts.view.DialogWorkspace;
import com.dalvavel.concepts.view.DialogWorkspace_MembersInjector;
import com.dalvavel.concepts.view.ExportBackgroundView;
import com.dalvavel.concepts.view.ExportBackgroundView_MembersInjector;
import com.dalvavel.concepts.view.ExportFormatView;
import com.dalvavel.concepts.view.ExportFormatView_MembersInjector;
import com.dalvavel.concepts.view.ExportPaperView;
import com.dalvavel.concepts.view.ExportPaperView_MembersInjector;
import com.dalvavel.concepts.view.ExportRegionView;
import com.dalvavel.concepts.view.ExportRegionView_MembersInjector;
import com.dalvavel.concepts.view.GesturesSettingsView;
import com.dalvavel.concepts.view.GesturesSettingsView_MembersInjector;
import com.dalvavel.concepts.view.KeyboardSettingsView;
import com.dalvavel.concepts.view.KeyboardSettingsView_MembersInjector;
import com.dalvavel.concepts.view.KeyboardShortcutsView;
import com.dalvavel.concepts.view.KeyboardShortcutsView_MembersInjector;
import com.dalvavel.concepts.view.SettingsOptionView;
import com.dalvavel.concepts.view.SettingsOptionView_MembersInjector;
import com.dalvavel.concepts.view.StylusSettingsView;
import com.dalvavel.concepts.view.StylusSettingsView_MembersInjector;
import com.dalvavel.concepts.whatsnew.view.WhatsNewView;
import com.dalvavel.concepts.whatsnew.view.WhatsNewView_MembersInjector;

/**
 * Holds the view-level injection code for one activity. Each method takes values from three
 * lifetimes: singletonCImpl for the whole application, activityRetainedCImpl for objects that
 * outlive activity recreation, and activityCImpl for the current activity only.
 */
public final class DaggerApp_HiltComponents_SingletonC {
  /**
   * View-level injection helpers that fill in dependencies on views, using the singleton,
   * activity-retained and activity components.
   */
  private static final class ViewCImpl extends App_HiltComponents.ViewC {
    /**
     * Fixed for the life of this view component. Values taken from it are shared with every other
     * activity in the application.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * Values taken from here survive a configuration change of the activity. Most view models in
     * this class come from here, so a recreated view sees the same model state as before.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Everything read from here belongs to the one activity that hosts the view, such as color
     * states, header bar and overlay positioning. A view injected from it should not be kept past
     * that activity.
     */
    private final ActivityCImpl activityCImpl;

    /**
     * The body is empty on purpose, so nothing is set on the view. The override must still exist
     * because ViewC declares it.
     */
    @Override
    public void injectMoveableOverlay(MoveableOverlay moveableOverlay) {
    }

    /**
     * Left empty for the same reason as the method above: ViewC requires the override, but nothing
     * is set on the view.
     */
    @Override
    public void injectObjectsOverlayView(ObjectsOverlayView objectsOverlayView) {
    }

    /**
     * Each private inject method sets members on the instance it is given and returns that same
     * object, not a copy. If any provider's get() throws, the exception escapes, and members set
     * by earlier lines stay set, leaving the view partly injected.
     */
    private QuestionnaireOverlay injectQuestionnaireOverlay2(QuestionnaireOverlay instance) {
      QuestionnaireOverlay_MembersInjector.injectTermsPrivacyListener(instance, activityCImpl.showTermsPrivacyProvider.get());
      QuestionnaireOverlay_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      QuestionnaireOverlay_MembersInjector.injectQuestionnaireViewModel(instance, activityRetainedCImpl.questionnaireViewModelProvider.get());
      return instance;
    }

    private QuickClearOverlay injectQuickClearOverlay2(QuickClearOverlay instance) {
      QuickClearOverlay_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      return instance;
    }

    /**
     * Mixes lifetimes in one view. User preferences, palette, analytics and the app view model are
     * application-wide. The fragments view model, canvas view model and color states belong to the
     * current activity.
     */
    private SettingsOverlayView injectSettingsOverlayView2(SettingsOverlayView instance) {
      SettingsOverlayView_MembersInjector.injectUserPreferences(instance, singletonCImpl.provideSharedPrefsProvider.get());
      SettingsOverlayView_MembersInjector.injectAppViewModel(instance, singletonCImpl.provideAppViewModelProvider.get());
      SettingsOverlayView_MembersInjector.injectFragmentsViewModel(instance, activityCImpl.provideFragmentsViewModelProvider.get());
      SettingsOverlayView_MembersInjector.injectPalette(instance, singletonCImpl.providePaletteProvider.get());
      SettingsOverlayView_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      SettingsOverlayView_MembersInjector.injectCanvasViewModel(instance, activityCImpl.provideCanvasViewModelProvider.get());
      SettingsOverlayView_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      return instance;
    }

    /**
     * The gallery repository comes from the singleton component. The search results panel below
     * takes it the same way, so both read one application-wide repository.
     */
    private GalleryMainPane injectGalleryMainPane2(GalleryMainPane instance) {
      GalleryMainPane_MembersInjector.injectGalleryRepo(instance, singletonCImpl.provideGalleryRepositoryProvider.get());
      return instance;
    }

    private ModalActionsView injectModalActionsView2(ModalActionsView instance) {
      ModalActionsView_MembersInjector.injectClipboardAdapter(instance, singletonCImpl.provideClipboardAdapterProvider.get());
      return instance;
    }

    private SearchResultsPanel injectSearchResultsPanel2(SearchResultsPanel instance) {
      SearchResultsPanel_MembersInjector.injectGalleryRepo(instance, singletonCImpl.provideGalleryRepositoryProvider.get());
      return instance;
    }

    private NewsletterSignupView injectNewsletterSignupView2(NewsletterSignupView instance) {
      NewsletterSignupView_MembersInjector.injectTermsPrivacyListener(instance, activityCImpl.showTermsPrivacyProvider.get());
      NewsletterSignupView_MembersInjector.injectColors(instance, activityCImpl.provideColorStatesProvider.get());
      NewsletterSignupView_MembersInjector.injectViewModel(instance, activityRetainedCImpl.provideNewsletterViewModelProvider.get());
      NewsletterSignupView_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      return instance;
    }

    private PdfPickerOverlay injectPdfPickerOverlay2(PdfPickerOverlay instance) {
      PdfPickerOverlay_MembersInjector.injectCanvasViewModel(instance, activityCImpl.provideCanvasViewModelProvider.get());
      return instance;
    }

    /**
     * The reminder view model is activity-retained, while the store subscription source and
     * analytics are application-wide. The What's New view further down follows the same split.
     */
    private PurchaseReminderView injectPurchaseReminderView2(PurchaseReminderView instance) {
      PurchaseReminderView_MembersInjector.injectViewModel(instance, activityRetainedCImpl.provideReminderViewModelProvider.get());
      PurchaseReminderView_MembersInjector.injectColors(instance, activityCImpl.provideColorStatesProvider.get());
      PurchaseReminderView_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      PurchaseReminderView_MembersInjector.injectStoreSubscriptionSource(instance, singletonCImpl.provideStoreSubscriptionSourceProvider.get());
      return instance;
    }

    /**
     * The start and end trial views each take their own retained view model, together with
     * activity-level colors.
     */
    private ReverseTrialEndView injectReverseTrialEndView2(ReverseTrialEndView instance) {
      ReverseTrialEndView_MembersInjector.injectViewModel(instance, activityRetainedCImpl.provideReverseTrialEndViewModelProvider.get());
      ReverseTrialEndView_MembersInjector.injectColors(instance, activityCImpl.provideColorStatesProvider.get());
      return instance;
    }

    private ReverseTrialStartView injectReverseTrialStartView2(ReverseTrialStartView instance) {
      ReverseTrialStartView_MembersInjector.injectViewModel(instance, activityRetainedCImpl.provideReverseTrialStartViewModelProvider.get());
      ReverseTrialStartView_MembersInjector.injectColors(instance, activityCImpl.provideColorStatesProvider.get());
      return instance;
    }

    /**
     * Unlike most view models in this class, this one comes from the activity component rather
     * than the retained one. It is therefore not carried across recreation of the activity.
     */
    private AcceptShareOverlayView injectAcceptShareOverlayView2(AcceptShareOverlayView instance) {
      AcceptShareOverlayView_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      AcceptShareOverlayView_MembersInjector.injectViewModel(instance, activityCImpl.acceptShareViewModelProvider.get());
      return instance;
    }

    /**
     * A new NoOpAccelerometer is built on every injection, so no two views ever share one.
     */
    private ParallaxBackgroundView injectParallaxBackgroundView2(ParallaxBackgroundView instance) {
      // Supplied directly with new, not through a provider, so changing it means editing this
      // line.
      ParallaxBackgroundView_MembersInjector.injectAccelerometer(instance, new NoOpAccelerometer());
      return instance;
    }

    /**
     * The overlay positioning, overlays view model and header bar all come from the activity that
     * hosts this layout. Only the app view model is application-wide.
     */
    private AppConstraintLayout injectAppConstraintLayout2(AppConstraintLayout instance) {
      AppConstraintLayout_MembersInjector.injectOverlayPositioning(instance, activityCImpl.provideOverlayPositioningProvider.get());
      AppConstraintLayout_MembersInjector.injectOverlaysViewModel(instance, activityCImpl.provideOverlaysViewModelProvider.get());
      AppConstraintLayout_MembersInjector.injectAppViewModel(instance, singletonCImpl.provideAppViewModelProvider.get());
      AppConstraintLayout_MembersInjector.injectHeaderBar(instance, activityCImpl.provideHeaderBarProvider.get());
      return instance;
    }

    private CollapsableSection injectCollapsableSection2(CollapsableSection instance) {
      CollapsableSection_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      return instance;
    }

    /**
     * Sets twelve members, the most in this class. The app update checker is built with new on
     * each call, so every dialog gets its own instance.
     */
    private DialogAbout injectDialogAbout2(DialogAbout instance) {
      DialogAbout_MembersInjector.injectAppUpdateChecker(instance, new HideAppUpdateChecker());
      DialogAbout_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      DialogAbout_MembersInjector.injectEngine(instance, singletonCImpl.provideNativeEngineProvider.get());
      DialogAbout_MembersInjector.injectFragmentsViewModel(instance, activityCImpl.provideFragmentsViewModelProvider.get());
      DialogAbout_MembersInjector.injectTermsPrivacyListener(instance, activityCImpl.showTermsPrivacyProvider.get());
      DialogAbout_MembersInjector.injectConceptsLinks(instance, singletonCImpl.providesConceptsLinksProvider.get());
      DialogAbout_MembersInjector.injectAppViewModel(instance, singletonCImpl.provideAppViewModelProvider.get());
      DialogAbout_MembersInjector.injectHeaderBar(instance, activityCImpl.provideHeaderBarProvider.get());
      // Dev mode comes from the activity-retained component, while every other value here comes
      // from the singleton or activity component.
      DialogAbout_MembersInjector.injectDevMode(instance, activityRetainedCImpl.noOpDevModeProvider.get());
      DialogAbout_MembersInjector.injectUserPreferences(instance, singletonCImpl.provideSharedPrefsProvider.get());
      DialogAbout_MembersInjector.injectConnectivityFlow(instance, singletonCImpl.provideConnectionAvailabilityProvider.get());
      DialogAbout_MembersInjector.injectWebsiteUrl(instance, singletonCImpl.providesWebsiteUrlProvider.get());
      return instance;
    }

    /**
     * The only method that passes the activity itself, read straight from a field rather than
     * through a provider. The dialog then holds a reference to that activity.
     */
    private DialogAccount injectDialogAccount2(DialogAccount instance) {
      DialogAccount_MembersInjector.injectConnectivityFlow(instance, singletonCImpl.provideConnectionAvailabilityProvider.get());
      DialogAccount_MembersInjector.injectViewModel(instance, singletonCImpl.provideAccountsViewModelProvider.get());
      DialogAccount_MembersInjector.injectUserSupport(instance, singletonCImpl.helpShiftUserSupportProvider.get());
      DialogAccount_MembersInjector.injectTermsPrivacyListener(instance, activityCImpl.showTermsPrivacyProvider.get());
      // Reads the field directly, so this is always the activity this view component was built
      // for.
      DialogAccount_MembersInjector.injectActivity(instance, activityCImpl.activity);
      return instance;
    }

    private DialogBackup injectDialogBackup2(DialogBackup instance) {
      DialogBackup_MembersInjector.injectEngine(instance, singletonCImpl.provideNativeEngineProvider.get());
      DialogBackup_MembersInjector.injectBackupViewModel(instance, singletonCImpl.provideBackupViewModelProvider.get());
      DialogBackup_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideSharedPrefsProvider.get());
      DialogBackup_MembersInjector.injectTermsPrivacyListener(instance, activityCImpl.showTermsPrivacyProvider.get());
      DialogBackup_MembersInjector.injectMlSettingsEventListener(instance, activityCImpl.mLSettingsEventListenerProvider.get());
      DialogBackup_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      DialogBackup_MembersInjector.injectConnectivityFlow(instance, singletonCImpl.provideConnectionAvailabilityProvider.get());
      return instance;
    }

    /**
     * Combines startup, logs and connectivity from the application scope with the header bar and
     * fragments view model from the activity.
     */
    private DialogHelp injectDialogHelp2(DialogHelp instance) {
      DialogHelp_MembersInjector.injectHeaderBar(instance, activityCImpl.provideHeaderBarProvider.get());
      DialogHelp_MembersInjector.injectStartup(instance, singletonCImpl.provideStartupProvider.get());
      DialogHelp_MembersInjector.injectFragmentsViewModel(instance, activityCImpl.provideFragmentsViewModelProvider.get());
      DialogHelp_MembersInjector.injectConceptsLinks(instance, singletonCImpl.providesConceptsLinksProvider.get());
      DialogHelp_MembersInjector.injectUserPreferences(instance, singletonCImpl.provideSharedPrefsProvider.get());
      DialogHelp_MembersInjector.injectLogs(instance, singletonCImpl.logsProvider.get());
      DialogHelp_MembersInjector.injectConnectivityFlow(instance, singletonCImpl.provideConnectionAvailabilityProvider.get());
      return instance;
    }

    private DialogInteraction injectDialogInteraction2(DialogInteraction instance) {
      DialogInteraction_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      DialogInteraction_MembersInjector.injectViewModel(instance, activityCImpl.provideCanvasViewModelProvider.get());
      return instance;
    }

    /**
     * The bytebot flow and app view model are application-wide. The canvas view model and color
     * states are tied to the activity that hosts the workspace dialog.
     */
    private DialogWorkspace injectDialogWorkspace2(DialogWorkspace instance) {
      DialogWorkspace_MembersInjector.injectToolIcons(instance, singletonCImpl.provideToolIconsProvider.get());
      DialogWorkspace_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      DialogWorkspace_MembersInjector.injectViewModel(instance, activityCImpl.provideCanvasViewModelProvider.get());
      DialogWorkspace_MembersInjector.injectBytebotFlow(instance, singletonCImpl.provideBytebotFlowProvider.get());
      DialogWorkspace_MembersInjector.injectAppViewModel(instance, singletonCImpl.provideAppViewModelProvider.get());
      return instance;
    }

    private ExportBackgroundView injectExportBackgroundView2(ExportBackgroundView instance) {
      ExportBackgroundView_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      return instance;
    }

    private ExportFormatView injectExportFormatView2(ExportFormatView instance) {
      ExportFormatView_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      return instance;
    }

    private ExportPaperView injectExportPaperView2(ExportPaperView instance) {
      ExportPaperView_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      return instance;
    }

    private ExportRegionView injectExportRegionView2(ExportRegionView instance) {
      ExportRegionView_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      return instance;
    }

    /**
     * Gestures, keyboard and stylus settings views all take the fragments view model from the
     * activity component as their view model.
     */
    private GesturesSettingsView injectGesturesSettingsView2(GesturesSettingsView instance) {
      GesturesSettingsView_MembersInjector.injectToolIcons(instance, singletonCImpl.provideToolIconsProvider.get());
      GesturesSettingsView_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      // The state recorder comes from the singleton component, so recordings from every settings
      // view go to one application-wide recorder.
      GesturesSettingsView_MembersInjector.injectBugsnagStateRecorder(instance, singletonCImpl.provideBugsnagStateRecorderProvider.get());
      GesturesSettingsView_MembersInjector.injectViewModel(instance, activityCImpl.provideFragmentsViewModelProvider.get());
      return instance;
    }

    private KeyboardSettingsView injectKeyboardSettingsView2(KeyboardSettingsView instance) {
      KeyboardSettingsView_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      KeyboardSettingsView_MembersInjector.injectToolIcons(instance, singletonCImpl.provideToolIconsProvider.get());
      KeyboardSettingsView_MembersInjector.injectBugsnagStateRecorder(instance, singletonCImpl.provideBugsnagStateRecorderProvider.get());
      KeyboardSettingsView_MembersInjector.injectViewModel(instance, activityCImpl.provideFragmentsViewModelProvider.get());
      return instance;
    }

    /**
     * Unlike the other settings views, this one takes no color states. Its formatter and view
     * model both come from the activity component.
     */
    private KeyboardShortcutsView injectKeyboardShortcutsView2(KeyboardShortcutsView instance) {
      KeyboardShortcutsView_MembersInjector.injectToolIcons(instance, singletonCImpl.provideToolIconsProvider.get());
      KeyboardShortcutsView_MembersInjector.injectKeyboardShortcutsFormatter(instance, activityCImpl.provideKeyboardShortcutsProvider.get());
      KeyboardShortcutsView_MembersInjector.injectViewModel(instance, activityCImpl.provideKeyboardShortcutsViewModelProvider.get());
      return instance;
    }

    private SettingsOptionView injectSettingsOptionView2(SettingsOptionView instance) {
      SettingsOptionView_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      return instance;
    }

    /**
     * Stylus settings also need the canvas view model and the app-wide stylus manager. Vendor
     * styli come from the activity component, not the singleton.
     */
    private StylusSettingsView injectStylusSettingsView2(StylusSettingsView instance) {
      StylusSettingsView_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      StylusSettingsView_MembersInjector.injectToolIcons(instance, singletonCImpl.provideToolIconsProvider.get());
      StylusSettingsView_MembersInjector.injectBugsnagStateRecorder(instance, singletonCImpl.provideBugsnagStateRecorderProvider.get());
      StylusSettingsView_MembersInjector.injectViewModel(instance, activityCImpl.provideFragmentsViewModelProvider.get());
      StylusSettingsView_MembersInjector.injectCanvasViewModel(instance, activityCImpl.provideCanvasViewModelProvider.get());
      StylusSettingsView_MembersInjector.injectAppStylusManager(instance, singletonCImpl.provideAppStylusManagerProvider.get());
      StylusSettingsView_MembersInjector.injectVendorStylii(instance, activityCImpl.providesVendorStylusProvider.get());
      return instance;
    }

    private WhatsNewView injectWhatsNewView2(WhatsNewView instance) {
      WhatsNewView_MembersInjector.injectViewModel(instance, activityRetainedCImpl.provideWhatsNewViewModelProvider.get());
      WhatsNewView_MembersInjector.injectColors(instance, activityCImpl.provideColorStatesProvider.get());
      WhatsNewView_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      WhatsNewView_MembersInjector.injectStoreSubscriptionSource(instance, singletonCImpl.provideStoreSubscriptionSourceProvider.get());
      return instance;
    }
  }
}
