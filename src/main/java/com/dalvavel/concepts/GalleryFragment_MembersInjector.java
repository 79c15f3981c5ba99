/*
 * Fills 37 fields of a GalleryFragment from Dagger providers. The constructor, or the static
 * create factory that forwards to it, only stores the providers in one fixed order, and nothing is
 * requested from them until injectMembers runs. injectMembers then calls get() on each provider in
 * declaration order. It passes each value to a static inject method that assigns it to the
 * fragment field named like the provider without its Provider suffix. These static methods are
 * public, so a caller can set a single field without building the injector.
 */
package com.dalvavel.concepts;

import com.dalvavel.concepts.account.dialog.AccountAlertDialogs;
import com.dalvavel.concepts.accounts.AccountRepository;
import com.dalvavel.concepts.accounts.AccountsViewModel;
import com.dalvavel.concepts.analytics.BugsnagStateRecorder;
import com.dalvavel.concepts.backup.BackupViewModel;
import com.dalvavel.concepts.common.UserRating;
import com.dalvavel.concepts.controller.ImportController;
import com.dalvavel.concepts.controller.OverlayPositioning;
import com.dalvavel.concepts.core.Analytics;
import com.dalvavel.concepts.core.AppDeveloper;
import com.dalvavel.concepts.core.Engine;
import com.dalvavel.concepts.devmode.DevMode;
import com.dalvavel.concepts.dialog.OverlaysViewModel;
import com.dalvavel.concepts.gallery.GalleryRepository;
import com.dalvavel.concepts.gallery.effects.BlurBackground;
import com.dalvavel.concepts.interstitial.InterstitialViewModel;
import com.dalvavel.concepts.prefs.UserPreferences;
import com.dalvavel.concepts.reengagement.ReengagementViewModel;
import com.dalvavel.concepts.reminder.model.PurchaseReminderViewModel;
import com.dalvavel.concepts.reversetrial.ReverseTrialEndViewModel;
import com.dalvavel.concepts.reversetrial.ReverseTrialStartViewModel;
import com.dalvavel.concepts.sharing.viewmodel.AcceptShareViewModel;
import com.dalvavel.concepts.storage.model.LastDrawing;
import com.dalvavel.concepts.store.MiniStore;
import com.dalvavel.concepts.store.Upgrades;
import com.dalvavel.concepts.support.ConceptsLinks;
import com.dalvavel.concepts.support.Startup;
import com.dalvavel.concepts.support.UserSupport;
import com.dalvavel.concepts.utility.Connectivity;
import com.dalvavel.concepts.view.BlankingView;
import com.dalvavel.concepts.view.HeaderBar;
import com.dalvavel.concepts.view.extensions.ColorStates;
import com.dalvavel.concepts.viewmodel.AppViewModel;
import com.dalvavel.concepts.viewmodel.CanvasViewModel;
import com.dalvavel.concepts.viewmodel.FragmentsViewModel;
import com.dalvavel.concepts.whatsnew.model.WhatsNewViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * As a MembersInjector, it acts on a GalleryFragment that was created elsewhere and only writes
 * that fragment's fields.
 */
public final class GalleryFragment_MembersInjector implements MembersInjector<GalleryFragment> {
  /**
   * Every provider field is final and is assigned once in the constructor; whether get() returns a
   * new object or a shared one depends on how each provider was built, not on this class.
   */
  private final Provider<AccountsViewModel> accountsViewModelProvider;

  private final Provider<Upgrades> upgradesProvider;

  private final Provider<Connectivity> connectivityProvider;

  private final Provider<Startup> startupProvider;

  private final Provider<BlurBackground> blurBackgroundProvider;

  private final Provider<ColorStates> colorStatesProvider;

  private final Provider<HeaderBar> headerBarProvider;

  private final Provider<LastDrawing> lastDrawingProvider;

  private final Provider<BlankingView> blankingViewProvider;

  private final Provider<AppDeveloper> appDeveloperProvider;

  /**
   * Fills the fragment field called plain viewModel, typed FragmentsViewModel; the canvas and app
   * view models go to their own fields below.
   */
  private final Provider<FragmentsViewModel> viewModelProvider;

  private final Provider<CanvasViewModel> canvasViewModelProvider;

  private final Provider<InterstitialViewModel> interstitialViewModelProvider;

  private final Provider<AppViewModel> appViewModelProvider;

  private final Provider<ImportController> importControllerProvider;

  private final Provider<WhatsNewViewModel> whatsNewViewModelProvider;

  private final Provider<ReverseTrialStartViewModel> reverseTrialStartViewModelProvider;

  private final Provider<ReengagementViewModel> reengagementViewModelProvider;

  private final Provider<ReverseTrialEndViewModel> reverseTrialEndViewModelProvider;

  /**
   * The type is PurchaseReminderViewModel, but the fragment field it fills is named
   * reminderViewModel.
   */
  private final Provider<PurchaseReminderViewModel> reminderViewModelProvider;

  private final Provider<MiniStore> miniStoreProvider;

  private final Provider<Engine> engineProvider;

  /**
   * This is one of two UserPreferences providers: this one fills userPrefs and the other fills
   * userPreferences, and the two fields hold the same object only if both providers return it.
   */
  private final Provider<UserPreferences> userPrefsProvider;

  private final Provider<AccountAlertDialogs> accountAlertDialogsProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<BugsnagStateRecorder> bugsnagStateRecorderProvider;

  private final Provider<GalleryRepository> galleryRepoProvider;

  private final Provider<AccountRepository> accountRepoProvider;

  private final Provider<UserRating> userRatingProvider;

  private final Provider<UserSupport> userSupportProvider;

  /**
   * Shares its type with userPrefsProvider, so the compiler cannot tell them apart: swapping the
   * two arguments in create or in the constructor compiles and silently swaps the fields they
   * fill.
   */
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<OverlayPositioning> overlayPositioningProvider;

  private final Provider<AcceptShareViewModel> acceptShareViewModelProvider;

  private final Provider<OverlaysViewModel> overlaysViewModelProvider;

  private final Provider<ConceptsLinks> conceptsLinksProvider;

  private final Provider<BackupViewModel> backupViewModelProvider;

  /**
   * This is the last of the 37 providers. Each provider sits at the same position in the fields,
   * both parameter lists, the create call and injectMembers, and a new provider needs an entry in
   * each place.
   */
  private final Provider<DevMode> devModeProvider;

  /**
   * Stores references only, with no null checks: a null provider is accepted here and fails later
   * with a NullPointerException, when injectMembers calls its get().
   */
  public GalleryFragment_MembersInjector(Provider<AccountsViewModel> accountsViewModelProvider,
      Provider<Upgrades> upgradesProvider, Provider<Connectivity> connectivityProvider,
      Provider<Startup> startupProvider, Provider<BlurBackground> blurBackgroundProvider,
      Provider<ColorStates> colorStatesProvider, Provider<HeaderBar> headerBarProvider,
      Provider<LastDrawing> lastDrawingProvider, Provider<BlankingView> blankingViewProvider,
      Provider<AppDeveloper> appDeveloperProvider, Provider<FragmentsViewModel> viewModelProvider,
      Provider<CanvasViewModel> canvasViewModelProvider,
      Provider<InterstitialViewModel> interstitialViewModelProvider,
      Provider<AppViewModel> appViewModelProvider,
      Provider<ImportController> importControllerProvider,
      Provider<WhatsNewViewModel> whatsNewViewModelProvider,
      Provider<ReverseTrialStartViewModel> reverseTrialStartViewModelProvider,
      Provider<ReengagementViewModel> reengagementViewModelProvider,
      Provider<ReverseTrialEndViewModel> reverseTrialEndViewModelProvider,
      Provider<PurchaseReminderViewModel> reminderViewModelProvider,
      Provider<MiniStore> miniStoreProvider, Provider<Engine> engineProvider,
      Provider<UserPreferences> userPrefsProvider,
      Provider<AccountAlertDialogs> accountAlertDialogsProvider,
      Provider<Analytics> analyticsProvider,
      Provider<BugsnagStateRecorder> bugsnagStateRecorderProvider,
      Provider<GalleryRepository> galleryRepoProvider,
      Provider<AccountRepository> accountRepoProvider, Provider<UserRating> userRatingProvider,
      Provider<UserSupport> userSupportProvider, Provider<UserPreferences> userPreferencesProvider,
      Provider<OverlayPositioning> overlayPositioningProvider,
      Provider<AcceptShareViewModel> acceptShareViewModelProvider,
      Provider<OverlaysViewModel> overlaysViewModelProvider,
      Provider<ConceptsLinks> conceptsLinksProvider,
      Provider<BackupViewModel> backupViewModelProvider, Provider<DevMode> devModeProvider) {
    // Each assignment copies the parameter of the same name; nothing is resolved or validated at
    // construction time.
    this.accountsViewModelProvider = accountsViewModelProvider;
    this.upgradesProvider = upgradesProvider;
    this.connectivityProvider = connectivityProvider;
    this.startupProvider = startupProvider;
    this.blurBackgroundProvider = blurBackgroundProvider;
    this.colorStatesProvider = colorStatesProvider;
    this.headerBarProvider = headerBarProvider;
    this.lastDrawingProvider = lastDrawingProvider;
    this.blankingViewProvider = blankingViewProvider;
    this.appDeveloperProvider = appDeveloperProvider;
    this.viewModelProvider = viewModelProvider;
    this.canvasViewModelProvider = canvasViewModelProvider;
    this.interstitialViewModelProvider = interstitialViewModelProvider;
    this.appViewModelProvider = appViewModelProvider;
    this.importControllerProvider = importControllerProvider;
    this.whatsNewViewModelProvider = whatsNewViewModelProvider;
    this.reverseTrialStartViewModelProvider = reverseTrialStartViewModelProvider;
    this.reengagementViewModelProvider = reengagementViewModelProvider;
    this.reverseTrialEndViewModelProvider = reverseTrialEndViewModelProvider;
    this.reminderViewModelProvider = reminderViewModelProvider;
    this.miniStoreProvider = miniStoreProvider;
    this.engineProvider = engineProvider;
    this.userPrefsProvider = userPrefsProvider;
    this.accountAlertDialogsProvider = accountAlertDialogsProvider;
    this.analyticsProvider = analyticsProvider;
    this.bugsnagStateRecorderProvider = bugsnagStateRecorderProvider;
    this.galleryRepoProvider = galleryRepoProvider;
    this.accountRepoProvider = accountRepoProvider;
    this.userRatingProvider = userRatingProvider;
    this.userSupportProvider = userSupportProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.overlayPositioningProvider = overlayPositioningProvider;
    this.acceptShareViewModelProvider = acceptShareViewModelProvider;
    this.overlaysViewModelProvider = overlaysViewModelProvider;
    this.conceptsLinksProvider = conceptsLinksProvider;
    this.backupViewModelProvider = backupViewModelProvider;
    // After construction the injector keeps no per-fragment state, so one instance can inject any
    // number of fragments.
    this.devModeProvider = devModeProvider;
  }

  /**
   * Static factory for callers that hold the providers; it adds no logic and returns the injector
   * through the MembersInjector interface.
   */
  public static MembersInjector<GalleryFragment> create(
      Provider<AccountsViewModel> accountsViewModelProvider, Provider<Upgrades> upgradesProvider,
      Provider<Connectivity> connectivityProvider, Provider<Startup> startupProvider,
      Provider<BlurBackground> blurBackgroundProvider, Provider<ColorStates> colorStatesProvider,
      Provider<HeaderBar> headerBarProvider, Provider<LastDrawing> lastDrawingProvider,
      Provider<BlankingView> blankingViewProvider, Provider<AppDeveloper> appDeveloperProvider,
      Provider<FragmentsViewModel> viewModelProvider,
      Provider<CanvasViewModel> canvasViewModelProvider,
      Provider<InterstitialViewModel> interstitialViewModelProvider,
      Provider<AppViewModel> appViewModelProvider,
      Provider<ImportController> importControllerProvider,
      Provider<WhatsNewViewModel> whatsNewViewModelProvider,
      Provider<ReverseTrialStartViewModel> reverseTrialStartViewModelProvider,
      Provider<ReengagementViewModel> reengagementViewModelProvider,
      Provider<ReverseTrialEndViewModel> reverseTrialEndViewModelProvider,
      Provider<PurchaseReminderViewModel> reminderViewModelProvider,
      Provider<MiniStore> miniStoreProvider, Provider<Engine> engineProvider,
      Provider<UserPreferences> userPrefsProvider,
      Provider<AccountAlertDialogs> accountAlertDialogsProvider,
      Provider<Analytics> analyticsProvider,
      Provider<BugsnagStateRecorder> bugsnagStateRecorderProvider,
      Provider<GalleryRepository> galleryRepoProvider,
      Provider<AccountRepository> accountRepoProvider, Provider<UserRating> userRatingProvider,
      Provider<UserSupport> userSupportProvider, Provider<UserPreferences> userPreferencesProvider,
      Provider<OverlayPositioning> overlayPositioningProvider,
      Provider<AcceptShareViewModel> acceptShareViewModelProvider,
      Provider<OverlaysViewModel> overlaysViewModelProvider,
      Provider<ConceptsLinks> conceptsLinksProvider,
      Provider<BackupViewModel> backupViewModelProvider, Provider<DevMode> devModeProvider) {
    // Arguments are matched to constructor parameters by position, so this call, the create
    // signature and the constructor signature must list the providers in identical order.
    return new GalleryFragment_MembersInjector(accountsViewModelProvider, upgradesProvider, connectivityProvider, startupProvider, blurBackgroundProvider, colorStatesProvider, headerBarProvider, lastDrawingProvider, blankingViewProvider, appDeveloperProvider, viewModelProvider, canvasViewModelProvider, interstitialViewModelProvider, appViewModelProvider, importControllerProvider, whatsNewViewModelProvider, reverseTrialStartViewModelProvider, reengagementViewModelProvider, reverseTrialEndViewModelProvider, reminderViewModelProvider, miniStoreProvider, engineProvider, userPrefsProvider, accountAlertDialogsProvider, analyticsProvider, bugsnagStateRecorderProvider, galleryRepoProvider, accountRepoProvider, userRatingProvider, userSupportProvider, userPreferencesProvider, overlayPositioningProvider, acceptShareViewModelProvider, overlaysViewModelProvider, conceptsLinksProvider, backupViewModelProvider, devModeProvider);
  }

  @Override
  public void injectMembers(GalleryFragment instance) {
    // Values are fetched and stored one by one in field order, so accountsViewModel is set first
    // and devMode last.
    injectAccountsViewModel(instance, accountsViewModelProvider.get());
    injectUpgrades(instance, upgradesProvider.get());
    injectConnectivity(instance, connectivityProvider.get());
    injectStartup(instance, startupProvider.get());
    injectBlurBackground(instance, blurBackgroundProvider.get());
    injectColorStates(instance, colorStatesProvider.get());
    injectHeaderBar(instance, headerBarProvider.get());
    injectLastDrawing(instance, lastDrawingProvider.get());
    injectBlankingView(instance, blankingViewProvider.get());
    injectAppDeveloper(instance, appDeveloperProvider.get());
    injectViewModel(instance, viewModelProvider.get());
    injectCanvasViewModel(instance, canvasViewModelProvider.get());
    injectInterstitialViewModel(instance, interstitialViewModelProvider.get());
    injectAppViewModel(instance, appViewModelProvider.get());
    injectImportController(instance, importControllerProvider.get());
    injectWhatsNewViewModel(instance, whatsNewViewModelProvider.get());
    injectReverseTrialStartViewModel(instance, reverseTrialStartViewModelProvider.get());
    injectReengagementViewModel(instance, reengagementViewModelProvider.get());
    injectReverseTrialEndViewModel(instance, reverseTrialEndViewModelProvider.get());
    injectReminderViewModel(instance, reminderViewModelProvider.get());
    // Each value lands in its own field, so the order of these calls matters only if a provider's
    // get() has side effects.
    injectMiniStore(instance, miniStoreProvider.get());
    injectEngine(instance, engineProvider.get());
    // userPrefs gets its own get() call, separate from the call for userPreferences further down.
    injectUserPrefs(instance, userPrefsProvider.get());
    injectAccountAlertDialogs(instance, accountAlertDialogsProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectBugsnagStateRecorder(instance, bugsnagStateRecorderProvider.get());
    injectGalleryRepo(instance, galleryRepoProvider.get());
    injectAccountRepo(instance, accountRepoProvider.get());
    injectUserRating(instance, userRatingProvider.get());
    injectUserSupport(instance, userSupportProvider.get());
    // This second UserPreferences fetch is stored in userPreferences; because it has the same type
    // as the userPrefs line above, only the names show that provider and method are paired
    // correctly.
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectOverlayPositioning(instance, overlayPositioningProvider.get());
    injectAcceptShareViewModel(instance, acceptShareViewModelProvider.get());
    injectOverlaysViewModel(instance, overlaysViewModelProvider.get());
    injectConceptsLinks(instance, conceptsLinksProvider.get());
    injectBackupViewModel(instance, backupViewModelProvider.get());
    // After this last step returns, every one of the 37 fields has been written from its provider.
    injectDevMode(instance, devModeProvider.get());
  }

  /**
   * Each static inject method is a single direct field write, so the matching GalleryFragment
   * field must not be private and must accept the parameter type.
   */
  public static void injectAccountsViewModel(GalleryFragment instance,
      AccountsViewModel accountsViewModel) {
    instance.accountsViewModel = accountsViewModel;
  }

  /**
   * Overwrites any value already in the field, so calling it after injectMembers replaces what the
   * provider supplied.
   */
  public static void injectUpgrades(GalleryFragment instance, Upgrades upgrades) {
    instance.upgrades = upgrades;
  }

  public static void injectConnectivity(GalleryFragment instance, Connectivity connectivity) {
    instance.connectivity = connectivity;
  }

  public static void injectStartup(GalleryFragment instance, Startup startup) {
    instance.startup = startup;
  }

  /**
   * The reference is stored as given, without copying or wrapping, so the fragment shares the
   * object with any other holder.
   */
  public static void injectBlurBackground(GalleryFragment instance, BlurBackground blurBackground) {
    instance.blurBackground = blurBackground;
  }

  public static void injectColorStates(GalleryFragment instance, ColorStates colorStates) {
    instance.colorStates = colorStates;
  }

  /**
   * GalleryHeaderBarStateCollector reads fragment.headerBar for its title, button and search
   * updates, so this field must be set before that collector receives states.
   */
  public static void injectHeaderBar(GalleryFragment instance, HeaderBar headerBar) {
    instance.headerBar = headerBar;
  }

  public static void injectLastDrawing(GalleryFragment instance, LastDrawing lastDrawing) {
    instance.lastDrawing = lastDrawing;
  }

  public static void injectBlankingView(GalleryFragment instance, BlankingView blankingView) {
    instance.blankingView = blankingView;
  }

  /**
   * Needs neither an injector instance nor a provider, so a caller can set appDeveloper on its
   * own, for example to a different AppDeveloper than the provider gives.
   */
  public static void injectAppDeveloper(GalleryFragment instance, AppDeveloper appDeveloper) {
    instance.appDeveloper = appDeveloper;
  }

  public static void injectViewModel(GalleryFragment instance, FragmentsViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectCanvasViewModel(GalleryFragment instance,
      CanvasViewModel canvasViewModel) {
    instance.canvasViewModel = canvasViewModel;
  }

  public static void injectInterstitialViewModel(GalleryFragment instance,
      InterstitialViewModel interstitialViewModel) {
    instance.interstitialViewModel = interstitialViewModel;
  }

  public static void injectAppViewModel(GalleryFragment instance, AppViewModel appViewModel) {
    instance.appViewModel = appViewModel;
  }

  public static void injectImportController(GalleryFragment instance,
      ImportController importController) {
    // There is no null check, so passing null stores null in importController.
    instance.importController = importController;
  }

  public static void injectWhatsNewViewModel(GalleryFragment instance,
      WhatsNewViewModel whatsNewViewModel) {
    instance.whatsNewViewModel = whatsNewViewModel;
  }

  /**
   * The start and end of the reverse trial are separate types held in separate fields;
   * injectReverseTrialEndViewModel fills the end one.
   */
  public static void injectReverseTrialStartViewModel(GalleryFragment instance,
      ReverseTrialStartViewModel reverseTrialStartViewModel) {
    instance.reverseTrialStartViewModel = reverseTrialStartViewModel;
  }

  public static void injectReengagementViewModel(GalleryFragment instance,
      ReengagementViewModel reengagementViewModel) {
    instance.reengagementViewModel = reengagementViewModel;
  }

  public static void injectReverseTrialEndViewModel(GalleryFragment instance,
      ReverseTrialEndViewModel reverseTrialEndViewModel) {
    instance.reverseTrialEndViewModel = reverseTrialEndViewModel;
  }

  public static void injectReminderViewModel(GalleryFragment instance,
      PurchaseReminderViewModel reminderViewModel) {
    instance.reminderViewModel = reminderViewModel;
  }

  public static void injectMiniStore(GalleryFragment instance, MiniStore miniStore) {
    instance.miniStore = miniStore;
  }

  public static void injectEngine(GalleryFragment instance, Engine engine) {
    instance.engine = engine;
  }

  /**
   * Sets userPrefs only; injectUserPreferences sets the other UserPreferences field, so both must
   * be called for both fields to be filled.
   */
  public static void injectUserPrefs(GalleryFragment instance, UserPreferences userPrefs) {
    instance.userPrefs = userPrefs;
  }

  /**
   * Only stores the AccountAlertDialogs object; it neither creates nor shows any dialog.
   */
  public static void injectAccountAlertDialogs(GalleryFragment instance,
      AccountAlertDialogs accountAlertDialogs) {
    instance.accountAlertDialogs = accountAlertDialogs;
  }

  public static void injectAnalytics(GalleryFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectBugsnagStateRecorder(GalleryFragment instance,
      BugsnagStateRecorder bugsnagStateRecorder) {
    instance.bugsnagStateRecorder = bugsnagStateRecorder;
  }

  public static void injectGalleryRepo(GalleryFragment instance, GalleryRepository galleryRepo) {
    instance.galleryRepo = galleryRepo;
  }

  public static void injectAccountRepo(GalleryFragment instance, AccountRepository accountRepo) {
    instance.accountRepo = accountRepo;
  }

  /**
   * A plain assignment like its neighbours; nothing here registers the fragment with the
   * UserRating object or the reverse.
   */
  public static void injectUserRating(GalleryFragment instance, UserRating userRating) {
    instance.userRating = userRating;
  }

  public static void injectUserSupport(GalleryFragment instance, UserSupport userSupport) {
    instance.userSupport = userSupport;
  }

  /**
   * Counterpart of injectUserPrefs, for the second field of the same type.
   */
  public static void injectUserPreferences(GalleryFragment instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectOverlayPositioning(GalleryFragment instance,
      OverlayPositioning overlayPositioning) {
    // Writes overlayPositioning directly, and the fragment is not notified of the change, so code
    // that reads this field sees the new value only after this runs.
    instance.overlayPositioning = overlayPositioning;
  }

  public static void injectAcceptShareViewModel(GalleryFragment instance,
      AcceptShareViewModel acceptShareViewModel) {
    instance.acceptShareViewModel = acceptShareViewModel;
  }

  public static void injectOverlaysViewModel(GalleryFragment instance,
      OverlaysViewModel overlaysViewModel) {
    // Sets overlaysViewModel, typed OverlaysViewModel, which is a separate field from
    // overlayPositioning set just above.
    instance.overlaysViewModel = overlaysViewModel;
  }

  public static void injectConceptsLinks(GalleryFragment instance, ConceptsLinks conceptsLinks) {
    instance.conceptsLinks = conceptsLinks;
  }

  public static void injectBackupViewModel(GalleryFragment instance,
      BackupViewModel backupViewModel) {
    // Like every inject method here, it returns nothing and has no effect beyond its one field
    // write.
    instance.backupViewModel = backupViewModel;
  }

  /**
   * injectMembers calls this last, so when injection runs through it, devMode is set only after
   * all 36 other fields.
   */
  public static void injectDevMode(GalleryFragment instance, DevMode devMode) {
    instance.devMode = devMode;
  }
}
