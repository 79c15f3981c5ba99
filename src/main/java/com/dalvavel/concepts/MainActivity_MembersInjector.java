/*
 * Wires 49 dependencies into a MainActivity under Dagger's members-injection contract. create
 * stores one Provider per dependency, and injectMembers asks each provider for a value and writes
 * it into the matching field of the activity. The work is split in two layers: injectMembers only
 * fetches values, and a public static injectX method does each single field assignment, so every
 * field write in this class passes through one of those methods. Nothing is cached between calls,
 * so each injectMembers call fetches from every provider again. The activity's fields are assigned
 * directly, so they must stay non-private and visible from this package.
 */
package com.dalvavel.concepts;

import com.google.gson.Gson;
import com.dalvavel.concepts.accounts.AccountRepository;
import com.dalvavel.concepts.accounts.AccountsViewModel;
import com.dalvavel.concepts.analytics.AppAnalytics;
import com.dalvavel.concepts.analytics.BugsnagStateRecorder;
import com.dalvavel.concepts.analytics.Logs;
import com.dalvavel.concepts.analytics.UsageAnalytics;
import com.dalvavel.concepts.backup.BackupViewModel;
import com.dalvavel.concepts.common.UserRating;
import com.dalvavel.concepts.common.utility.ImmersiveBehavior;
import com.dalvavel.concepts.controller.AirActionShortcuts;
import com.dalvavel.concepts.controller.ImportController;
import com.dalvavel.concepts.controller.OverlayPositioning;
import com.dalvavel.concepts.core.AppPlatform;
import com.dalvavel.concepts.core.Engine;
import com.dalvavel.concepts.device.PowerSaveMode;
import com.dalvavel.concepts.devmode.DevMode;
import com.dalvavel.concepts.dialog.AlertDialogs;
import com.dalvavel.concepts.dialog.OverlaysViewModel;
import com.dalvavel.concepts.features.xr.XRFeature;
import com.dalvavel.concepts.google.GoogleAccountWrapper;
import com.dalvavel.concepts.importsupport.ClipboardAdapter;
import com.dalvavel.concepts.importsupport.ImportExport;
import com.dalvavel.concepts.interstitial.InterstitialViewModel;
import com.dalvavel.concepts.prefs.UserPreferences;
import com.dalvavel.concepts.reengagement.ReengagementStateModel;
import com.dalvavel.concepts.reengagement.ReengagementViewModel;
import com.dalvavel.concepts.reversetrial.ReverseTrial;
import com.dalvavel.concepts.reversetrial.ReverseTrialAnalytics;
import com.dalvavel.concepts.reversetrial.ReverseTrialEndViewModel;
import com.dalvavel.concepts.reversetrial.ReverseTrialStartViewModel;
import com.dalvavel.concepts.store.Bytebot;
import com.dalvavel.concepts.store.MiniStore;
import com.dalvavel.concepts.store.Upgrades;
import com.dalvavel.concepts.stylus.VendorStylii;
import com.dalvavel.concepts.support.ConceptsLinks;
import com.dalvavel.concepts.support.LaunchStartup;
import com.dalvavel.concepts.support.Startup;
import com.dalvavel.concepts.support.UserSupport;
import com.dalvavel.concepts.utility.Connectivity;
import com.dalvavel.concepts.view.BlankingView;
import com.dalvavel.concepts.view.HeaderBar;
import com.dalvavel.concepts.view.extensions.ColorStates;
import com.dalvavel.concepts.viewmodel.AppViewModel;
import com.dalvavel.concepts.viewmodel.FragmentsViewModel;
import com.dalvavel.concepts.viewmodel.OnboardingStoreViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Holds no state besides the providers set at construction, all final, so one injector can serve
 * any number of activities. It keeps no reference to an activity after injectMembers returns.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Fields are declared in a different order than the constructor takes them, and declaration
   * order has no effect. The order that matters at runtime is the sequence of get() calls in
   * injectMembers, and that follows the create parameter list.
   */
  private final Provider<GoogleAccountWrapper> googleAccountProvider;

  private final Provider<OverlayPositioning> overlayPositioningProvider;

  private final Provider<HeaderBar> headerBarProvider;

  private final Provider<BlankingView> blankingViewProvider;

  private final Provider<ImportExport> importExportProvider;

  private final Provider<ReverseTrialAnalytics> reverseTrialAnalyticsProvider;

  private final Provider<Engine> engineProvider;

  private final Provider<PowerSaveMode> powerSaveModeProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AppViewModel> appViewModelProvider;

  private final Provider<UsageAnalytics> usageAnalyticsProvider;

  private final Provider<FragmentsViewModel> fragmentsViewModelProvider;

  private final Provider<AccountsViewModel> accountsViewModelProvider;

  private final Provider<InterstitialViewModel> interstitialViewModelProvider;

  private final Provider<MiniStore> miniStoreProvider;

  private final Provider<AppAnalytics> analyticsProvider;

  private final Provider<XRFeature> xrFeatureProvider;

  private final Provider<BugsnagStateRecorder> bugsnagStateRecorderProvider;

  private final Provider<DevMode> devModeProvider;

  private final Provider<OnboardingStoreViewModel> onboardingStoreViewModelProvider;

  /**
   * Supplies a MutableStateFlow rather than a read-only Flow, so the activity receives a handle it
   * can both collect and write to. Whether other holders see the same flow depends on how that
   * binding is scoped, not on anything in this class.
   */
  private final Provider<MutableStateFlow<Bytebot.BytebotState>> bytebotFlowProvider;

  private final Provider<ReengagementStateModel> reengagementStateModelProvider;

  private final Provider<ReverseTrialEndViewModel> reverseTrialEndViewModelProvider;

  private final Provider<LaunchStartup> launchStartupProvider;

  private final Provider<ColorStates> colorStatesProvider;

  private final Provider<UserRating> userRatingProvider;

  private final Provider<Upgrades> upgradesProvider;

  private final Provider<OverlaysViewModel> overlaysViewModelProvider;

  private final Provider<ReverseTrial> reverseTrialProvider;

  private final Provider<UserSupport> userSupportProvider;

  private final Provider<Bytebot> bytebotProvider;

  private final Provider<VendorStylii> vendorStyliiProvider;

  private final Provider<Connectivity> connectivityProvider;

  /**
   * Typed as a plain Flow of Boolean, so the activity can only collect it. The generic type is all
   * that separates this provider from the Bytebot state flow provider at compile time, since both
   * erase to Provider at runtime.
   */
  private final Provider<Flow<Boolean>> signedInFlowProvider;

  private final Provider<ImportController> importControllerProvider;

  private final Provider<ReengagementViewModel> reengagementViewModelProvider;

  private final Provider<IntentProcessing> intentProcessingProvider;

  private final Provider<ImmersiveBehavior> immersivenessProvider;

  private final Provider<Logs> logsProvider;

  private final Provider<UserPreferences> userPrefsProvider;

  private final Provider<ClipboardAdapter> clipboardAdapterProvider;

  private final Provider<AccountRepository> accountsRepositoryProvider;

  private final Provider<AirActionShortcuts> airActionsProvider;

  private final Provider<BackupViewModel> backupViewModelProvider;

  private final Provider<Startup> startupBehaviorProvider;

  private final Provider<ConceptsLinks> conceptsLinksProvider;

  private final Provider<ReverseTrialStartViewModel> reverseTrialStartViewModelProvider;

  private final Provider<AppPlatform> platformProvider;

  /**
   * Last of 49 fields, a count that matches the constructor parameters, the get() calls in
   * injectMembers and the static injectors one to one.
   */
  private final Provider<AlertDialogs> alertDialogsProvider;

  /**
   * Private, so create is the only way to build an injector. It stores the providers without
   * calling any of them, so building the injector never constructs a dependency and cannot fail on
   * one. A null provider is accepted here and only surfaces as a NullPointerException when
   * injectMembers calls get() on it.
   */
  private MainActivity_MembersInjector(
      Provider<ConceptsLinks> conceptsLinksProvider,
      Provider<AlertDialogs> alertDialogsProvider,
      Provider<Logs> logsProvider,
      Provider<IntentProcessing> intentProcessingProvider,
      Provider<ReengagementStateModel> reengagementStateModelProvider,
      Provider<ReengagementViewModel> reengagementViewModelProvider,
      Provider<UsageAnalytics> usageAnalyticsProvider,
      Provider<InterstitialViewModel> interstitialViewModelProvider,
      Provider<Connectivity> connectivityProvider,
      Provider<AppPlatform> platformProvider,
      Provider<Engine> engineProvider,
      Provider<ImportController> importControllerProvider,
      Provider<Bytebot> bytebotProvider,
      Provider<BackupViewModel> backupViewModelProvider,
      Provider<AppViewModel> appViewModelProvider,
      Provider<ReverseTrialStartViewModel> reverseTrialStartViewModelProvider,
      Provider<ReverseTrialEndViewModel> reverseTrialEndViewModelProvider,
      Provider<OnboardingStoreViewModel> onboardingStoreViewModelProvider,
      Provider<Gson> gsonProvider,
      Provider<UserPreferences> userPrefsProvider,
      Provider<LaunchStartup> launchStartupProvider,
      Provider<Startup> startupBehaviorProvider,
      Provider<UserSupport> userSupportProvider,
      Provider<UserRating> userRatingProvider,
      Provider<AppAnalytics> analyticsProvider,
      Provider<Upgrades> upgradesProvider,
      Provider<MiniStore> miniStoreProvider,
      Provider<MutableStateFlow<Bytebot.BytebotState>> bytebotFlowProvider,
      Provider<GoogleAccountWrapper> googleAccountProvider,
      Provider<HeaderBar> headerBarProvider,
      Provider<BlankingView> blankingViewProvider,
      Provider<ImmersiveBehavior> immersivenessProvider,
      Provider<FragmentsViewModel> fragmentsViewModelProvider,
      Provider<BugsnagStateRecorder> bugsnagStateRecorderProvider,
      Provider<OverlayPositioning> overlayPositioningProvider,
      Provider<OverlaysViewModel> overlaysViewModelProvider,
      Provider<ColorStates> colorStatesProvider,
      Provider<AirActionShortcuts> airActionsProvider,
      Provider<AccountsViewModel> accountsViewModelProvider,
      Provider<AccountRepository> accountsRepositoryProvider,
      Provider<Flow<Boolean>> signedInFlowProvider,
      Provider<ClipboardAdapter> clipboardAdapterProvider,
      Provider<VendorStylii> vendorStyliiProvider,
      Provider<ImportExport> importExportProvider,
      Provider<XRFeature> xrFeatureProvider,
      Provider<PowerSaveMode> powerSaveModeProvider,
      Provider<DevMode> devModeProvider,
      Provider<ReverseTrialAnalytics> reverseTrialAnalyticsProvider,
      Provider<ReverseTrial> reverseTrialProvider) {
    // Each assignment pairs a parameter with the field of the same name. No two provider types
    // here are the same generic type, so passing two of them in swapped positions fails to compile
    // rather than wiring the wrong object.
    this.conceptsLinksProvider = conceptsLinksProvider;
    this.alertDialogsProvider = alertDialogsProvider;
    this.logsProvider = logsProvider;
    this.intentProcessingProvider = intentProcessingProvider;
    this.reengagementStateModelProvider = reengagementStateModelProvider;
    this.reengagementViewModelProvider = reengagementViewModelProvider;
    this.usageAnalyticsProvider = usageAnalyticsProvider;
    this.interstitialViewModelProvider = interstitialViewModelProvider;
    this.connectivityProvider = connectivityProvider;
    this.platformProvider = platformProvider;
    this.engineProvider = engineProvider;
    this.importControllerProvider = importControllerProvider;
    this.bytebotProvider = bytebotProvider;
    this.backupViewModelProvider = backupViewModelProvider;
    this.appViewModelProvider = appViewModelProvider;
    this.reverseTrialStartViewModelProvider = reverseTrialStartViewModelProvider;
    this.reverseTrialEndViewModelProvider = reverseTrialEndViewModelProvider;
    this.onboardingStoreViewModelProvider = onboardingStoreViewModelProvider;
    this.gsonProvider = gsonProvider;
    this.userPrefsProvider = userPrefsProvider;
    this.launchStartupProvider = launchStartupProvider;
    this.startupBehaviorProvider = startupBehaviorProvider;
    this.userSupportProvider = userSupportProvider;
    this.userRatingProvider = userRatingProvider;
    this.analyticsProvider = analyticsProvider;
    this.upgradesProvider = upgradesProvider;
    this.miniStoreProvider = miniStoreProvider;
    this.bytebotFlowProvider = bytebotFlowProvider;
    this.googleAccountProvider = googleAccountProvider;
    this.headerBarProvider = headerBarProvider;
    this.blankingViewProvider = blankingViewProvider;
    this.immersivenessProvider = immersivenessProvider;
    this.fragmentsViewModelProvider = fragmentsViewModelProvider;
    this.bugsnagStateRecorderProvider = bugsnagStateRecorderProvider;
    this.overlayPositioningProvider = overlayPositioningProvider;
    this.overlaysViewModelProvider = overlaysViewModelProvider;
    this.colorStatesProvider = colorStatesProvider;
    this.airActionsProvider = airActionsProvider;
    this.accountsViewModelProvider = accountsViewModelProvider;
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.signedInFlowProvider = signedInFlowProvider;
    this.clipboardAdapterProvider = clipboardAdapterProvider;
    this.vendorStyliiProvider = vendorStyliiProvider;
    this.importExportProvider = importExportProvider;
    this.xrFeatureProvider = xrFeatureProvider;
    this.powerSaveModeProvider = powerSaveModeProvider;
    this.devModeProvider = devModeProvider;
    this.reverseTrialAnalyticsProvider = reverseTrialAnalyticsProvider;
    this.reverseTrialProvider = reverseTrialProvider;
  }

  /**
   * Static factory that takes the same 49 providers in the same order as the constructor and
   * returns the injector typed as MembersInjector, so callers depend only on injectMembers. Adding
   * a dependency means adding a parameter here and in the constructor, plus a field, a get() line
   * in injectMembers and a static injector.
   */
  public static MembersInjector<MainActivity> create(
      Provider<ConceptsLinks> conceptsLinksProvider,
      Provider<AlertDialogs> alertDialogsProvider,
      Provider<Logs> logsProvider,
      Provider<IntentProcessing> intentProcessingProvider,
      Provider<ReengagementStateModel> reengagementStateModelProvider,
      Provider<ReengagementViewModel> reengagementViewModelProvider,
      Provider<UsageAnalytics> usageAnalyticsProvider,
      Provider<InterstitialViewModel> interstitialViewModelProvider,
      Provider<Connectivity> connectivityProvider,
      Provider<AppPlatform> platformProvider,
      Provider<Engine> engineProvider,
      Provider<ImportController> importControllerProvider,
      Provider<Bytebot> bytebotProvider,
      Provider<BackupViewModel> backupViewModelProvider,
      Provider<AppViewModel> appViewModelProvider,
      Provider<ReverseTrialStartViewModel> reverseTrialStartViewModelProvider,
      Provider<ReverseTrialEndViewModel> reverseTrialEndViewModelProvider,
      Provider<OnboardingStoreViewModel> onboardingStoreViewModelProvider,
      Provider<Gson> gsonProvider,
      Provider<UserPreferences> userPrefsProvider,
      Provider<LaunchStartup> launchStartupProvider,
      Provider<Startup> startupBehaviorProvider,
      Provider<UserSupport> userSupportProvider,
      Provider<UserRating> userRatingProvider,
      Provider<AppAnalytics> analyticsProvider,
      Provider<Upgrades> upgradesProvider,
      Provider<MiniStore> miniStoreProvider,
      Provider<MutableStateFlow<Bytebot.BytebotState>> bytebotFlowProvider,
      Provider<GoogleAccountWrapper> googleAccountProvider,
      Provider<HeaderBar> headerBarProvider,
      Provider<BlankingView> blankingViewProvider,
      Provider<ImmersiveBehavior> immersivenessProvider,
      Provider<FragmentsViewModel> fragmentsViewModelProvider,
      Provider<BugsnagStateRecorder> bugsnagStateRecorderProvider,
      Provider<OverlayPositioning> overlayPositioningProvider,
      Provider<OverlaysViewModel> overlaysViewModelProvider,
      Provider<ColorStates> colorStatesProvider,
      Provider<AirActionShortcuts> airActionsProvider,
      Provider<AccountsViewModel> accountsViewModelProvider,
      Provider<AccountRepository> accountsRepositoryProvider,
      Provider<Flow<Boolean>> signedInFlowProvider,
      Provider<ClipboardAdapter> clipboardAdapterProvider,
      Provider<VendorStylii> vendorStyliiProvider,
      Provider<ImportExport> importExportProvider,
      Provider<XRFeature> xrFeatureProvider,
      Provider<PowerSaveMode> powerSaveModeProvider,
      Provider<DevMode> devModeProvider,
      Provider<ReverseTrialAnalytics> reverseTrialAnalyticsProvider,
      Provider<ReverseTrial> reverseTrialProvider) {
    // Forwards the arguments by position, with conceptsLinksProvider first and
    // reverseTrialProvider forty-ninth. The compiler rejects a misplaced argument because no two
    // slots share a type.
    return new MainActivity_MembersInjector(conceptsLinksProvider, alertDialogsProvider, logsProvider, intentProcessingProvider, reengagementStateModelProvider, reengagementViewModelProvider, usageAnalyticsProvider, interstitialViewModelProvider, connectivityProvider, platformProvider, engineProvider, importControllerProvider, bytebotProvider, backupViewModelProvider, appViewModelProvider, reverseTrialStartViewModelProvider, reverseTrialEndViewModelProvider, onboardingStoreViewModelProvider, gsonProvider, userPrefsProvider, launchStartupProvider, startupBehaviorProvider, userSupportProvider, userRatingProvider, analyticsProvider, upgradesProvider, miniStoreProvider, bytebotFlowProvider, googleAccountProvider, headerBarProvider, blankingViewProvider, immersivenessProvider, fragmentsViewModelProvider, bugsnagStateRecorderProvider, overlayPositioningProvider, overlaysViewModelProvider, colorStatesProvider, airActionsProvider, accountsViewModelProvider, accountsRepositoryProvider, signedInFlowProvider, clipboardAdapterProvider, vendorStyliiProvider, importExportProvider, xrFeatureProvider, powerSaveModeProvider, devModeProvider, reverseTrialAnalyticsProvider, reverseTrialProvider);
  }

  /**
   * Fetches one value per provider and hands it to the matching static injector, top to bottom in
   * create parameter order, so conceptsLinks is set first and reverseTrial last. Each get() runs
   * just before its own assignment, so a dependency is resolved only when its line is reached. If
   * any get() throws, the exception leaves this method: earlier fields are already set, and later
   * ones keep whatever they held before. A second call on the same activity fetches every value
   * again and overwrites all 49 fields.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // Shows the pattern every following line keeps. conceptsLinksProvider.get() is evaluated first
    // as the argument, then injectConceptsLinks stores the result. With a null activity, that
    // first get() still runs, and the NullPointerException comes from the field write inside
    // injectConceptsLinks.
    injectConceptsLinks(instance, conceptsLinksProvider.get());
    injectAlertDialogs(instance, alertDialogsProvider.get());
    injectLogs(instance, logsProvider.get());
    injectIntentProcessing(instance, intentProcessingProvider.get());
    injectReengagementStateModel(instance, reengagementStateModelProvider.get());
    injectReengagementViewModel(instance, reengagementViewModelProvider.get());
    injectUsageAnalytics(instance, usageAnalyticsProvider.get());
    injectInterstitialViewModel(instance, interstitialViewModelProvider.get());
    injectConnectivity(instance, connectivityProvider.get());
    injectPlatform(instance, platformProvider.get());
    injectEngine(instance, engineProvider.get());
    injectImportController(instance, importControllerProvider.get());
    injectBytebot(instance, bytebotProvider.get());
    injectBackupViewModel(instance, backupViewModelProvider.get());
    // The view models arrive through plain providers, so the activity holds whatever instance the
    // binding returns. No view-model lookup happens in this class.
    injectAppViewModel(instance, appViewModelProvider.get());
    injectReverseTrialStartViewModel(instance, reverseTrialStartViewModelProvider.get());
    injectReverseTrialEndViewModel(instance, reverseTrialEndViewModelProvider.get());
    injectOnboardingStoreViewModel(instance, onboardingStoreViewModelProvider.get());
    injectGson(instance, gsonProvider.get());
    injectUserPrefs(instance, userPrefsProvider.get());
    injectLaunchStartup(instance, launchStartupProvider.get());
    injectStartupBehavior(instance, startupBehaviorProvider.get());
    injectUserSupport(instance, userSupportProvider.get());
    injectUserRating(instance, userRatingProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectUpgrades(instance, upgradesProvider.get());
    injectMiniStore(instance, miniStoreProvider.get());
    // The state flow and the Bytebot set earlier come from two separate providers. This class does
    // not link them to each other.
    injectBytebotFlow(instance, bytebotFlowProvider.get());
    injectGoogleAccount(instance, googleAccountProvider.get());
    injectHeaderBar(instance, headerBarProvider.get());
    injectBlankingView(instance, blankingViewProvider.get());
    injectImmersiveness(instance, immersivenessProvider.get());
    injectFragmentsViewModel(instance, fragmentsViewModelProvider.get());
    injectBugsnagStateRecorder(instance, bugsnagStateRecorderProvider.get());
    injectOverlayPositioning(instance, overlayPositioningProvider.get());
    injectOverlaysViewModel(instance, overlaysViewModelProvider.get());
    injectColorStates(instance, colorStatesProvider.get());
    injectAirActions(instance, airActionsProvider.get());
    injectAccountsViewModel(instance, accountsViewModelProvider.get());
    injectAccountsRepository(instance, accountsRepositoryProvider.get());
    injectSignedInFlow(instance, signedInFlowProvider.get());
    injectClipboardAdapter(instance, clipboardAdapterProvider.get());
    injectVendorStylii(instance, vendorStyliiProvider.get());
    injectImportExport(instance, importExportProvider.get());
    injectXrFeature(instance, xrFeatureProvider.get());
    injectPowerSaveMode(instance, powerSaveModeProvider.get());
    injectDevMode(instance, devModeProvider.get());
    injectReverseTrialAnalytics(instance, reverseTrialAnalyticsProvider.get());
    // Last write. Only after this line returns has this call assigned every field it covers.
    injectReverseTrial(instance, reverseTrialProvider.get());
  }

  /**
   * Each static injector below writes one field and does nothing else. It checks neither the value
   * nor the field's previous contents, so passing null clears the field and a second call replaces
   * the first value.
   */
  public static void injectConceptsLinks(MainActivity instance, ConceptsLinks conceptsLinks) {
    instance.conceptsLinks = conceptsLinks;
  }

  public static void injectAlertDialogs(MainActivity instance, AlertDialogs alertDialogs) {
    instance.alertDialogs = alertDialogs;
  }

  public static void injectLogs(MainActivity instance, Logs logs) {
    instance.logs = logs;
  }

  /**
   * IntentProcessing needs no import because it sits in the same package as MainActivity and this
   * injector.
   */
  public static void injectIntentProcessing(MainActivity instance,
      IntentProcessing intentProcessing) {
    instance.intentProcessing = intentProcessing;
  }

  public static void injectReengagementStateModel(MainActivity instance,
      ReengagementStateModel reengagementStateModel) {
    instance.reengagementStateModel = reengagementStateModel;
  }

  public static void injectReengagementViewModel(MainActivity instance,
      ReengagementViewModel reengagementViewModel) {
    instance.reengagementViewModel = reengagementViewModel;
  }

  public static void injectUsageAnalytics(MainActivity instance, UsageAnalytics usageAnalytics) {
    instance.usageAnalytics = usageAnalytics;
  }

  public static void injectInterstitialViewModel(MainActivity instance,
      InterstitialViewModel interstitialViewModel) {
    instance.interstitialViewModel = interstitialViewModel;
  }

  public static void injectConnectivity(MainActivity instance, Connectivity connectivity) {
    instance.connectivity = connectivity;
  }

  public static void injectPlatform(MainActivity instance, AppPlatform platform) {
    instance.platform = platform;
  }

  public static void injectEngine(MainActivity instance, Engine engine) {
    instance.engine = engine;
  }

  public static void injectImportController(MainActivity instance,
      ImportController importController) {
    instance.importController = importController;
  }

  public static void injectBytebot(MainActivity instance, Bytebot bytebot) {
    instance.bytebot = bytebot;
  }

  public static void injectBackupViewModel(MainActivity instance, BackupViewModel backupViewModel) {
    instance.backupViewModel = backupViewModel;
  }

  public static void injectAppViewModel(MainActivity instance, AppViewModel appViewModel) {
    instance.appViewModel = appViewModel;
  }

  public static void injectReverseTrialStartViewModel(MainActivity instance,
      ReverseTrialStartViewModel reverseTrialStartViewModel) {
    instance.reverseTrialStartViewModel = reverseTrialStartViewModel;
  }

  public static void injectReverseTrialEndViewModel(MainActivity instance,
      ReverseTrialEndViewModel reverseTrialEndViewModel) {
    instance.reverseTrialEndViewModel = reverseTrialEndViewModel;
  }

  public static void injectOnboardingStoreViewModel(MainActivity instance,
      OnboardingStoreViewModel onboardingStoreViewModel) {
    instance.onboardingStoreViewModel = onboardingStoreViewModel;
  }

  /**
   * Receives the Gson instance as supplied. Its configuration is decided by the binding that
   * provides it, not here.
   */
  public static void injectGson(MainActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectUserPrefs(MainActivity instance, UserPreferences userPrefs) {
    instance.userPrefs = userPrefs;
  }

  public static void injectLaunchStartup(MainActivity instance, LaunchStartup launchStartup) {
    instance.launchStartup = launchStartup;
  }

  public static void injectStartupBehavior(MainActivity instance, Startup startupBehavior) {
    instance.startupBehavior = startupBehavior;
  }

  public static void injectUserSupport(MainActivity instance, UserSupport userSupport) {
    instance.userSupport = userSupport;
  }

  public static void injectUserRating(MainActivity instance, UserRating userRating) {
    instance.userRating = userRating;
  }

  /**
   * Named after the field analytics, which holds an AppAnalytics. UsageAnalytics and
   * ReverseTrialAnalytics go into separate fields through their own injectors.
   */
  public static void injectAnalytics(MainActivity instance, AppAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectUpgrades(MainActivity instance, Upgrades upgrades) {
    instance.upgrades = upgrades;
  }

  public static void injectMiniStore(MainActivity instance, MiniStore miniStore) {
    instance.miniStore = miniStore;
  }

  /**
   * The parameter has the full MutableStateFlow type, so a caller cannot pass a read-only Flow
   * here. The activity's bytebotFlow field must accept that same mutable type.
   */
  public static void injectBytebotFlow(MainActivity instance,
      MutableStateFlow<Bytebot.BytebotState> bytebotFlow) {
    instance.bytebotFlow = bytebotFlow;
  }

  public static void injectGoogleAccount(MainActivity instance,
      GoogleAccountWrapper googleAccount) {
    instance.googleAccount = googleAccount;
  }

  public static void injectHeaderBar(MainActivity instance, HeaderBar headerBar) {
    instance.headerBar = headerBar;
  }

  public static void injectBlankingView(MainActivity instance, BlankingView blankingView) {
    instance.blankingView = blankingView;
  }

  /**
   * The field name immersiveness differs from its type ImmersiveBehavior, as airActions does from
   * AirActionShortcuts, so trace uses by the field name.
   */
  public static void injectImmersiveness(MainActivity instance, ImmersiveBehavior immersiveness) {
    instance.immersiveness = immersiveness;
  }

  public static void injectFragmentsViewModel(MainActivity instance,
      FragmentsViewModel fragmentsViewModel) {
    instance.fragmentsViewModel = fragmentsViewModel;
  }

  public static void injectBugsnagStateRecorder(MainActivity instance,
      BugsnagStateRecorder bugsnagStateRecorder) {
    instance.bugsnagStateRecorder = bugsnagStateRecorder;
  }

  public static void injectOverlayPositioning(MainActivity instance,
      OverlayPositioning overlayPositioning) {
    instance.overlayPositioning = overlayPositioning;
  }

  public static void injectOverlaysViewModel(MainActivity instance,
      OverlaysViewModel overlaysViewModel) {
    instance.overlaysViewModel = overlaysViewModel;
  }

  public static void injectColorStates(MainActivity instance, ColorStates colorStates) {
    instance.colorStates = colorStates;
  }

  public static void injectAirActions(MainActivity instance, AirActionShortcuts airActions) {
    instance.airActions = airActions;
  }

  public static void injectAccountsViewModel(MainActivity instance,
      AccountsViewModel accountsViewModel) {
    instance.accountsViewModel = accountsViewModel;
  }

  public static void injectAccountsRepository(MainActivity instance,
      AccountRepository accountsRepository) {
    instance.accountsRepository = accountsRepository;
  }

  /**
   * Accepts any Flow of Boolean, a MutableStateFlow of Boolean included, because the parameter is
   * typed as the read-only interface.
   */
  public static void injectSignedInFlow(MainActivity instance, Flow<Boolean> signedInFlow) {
    instance.signedInFlow = signedInFlow;
  }

  public static void injectClipboardAdapter(MainActivity instance,
      ClipboardAdapter clipboardAdapter) {
    instance.clipboardAdapter = clipboardAdapter;
  }

  public static void injectVendorStylii(MainActivity instance, VendorStylii vendorStylii) {
    instance.vendorStylii = vendorStylii;
  }

  public static void injectImportExport(MainActivity instance, ImportExport importExport) {
    instance.importExport = importExport;
  }

  public static void injectXrFeature(MainActivity instance, XRFeature xrFeature) {
    instance.xrFeature = xrFeature;
  }

  public static void injectPowerSaveMode(MainActivity instance, PowerSaveMode powerSaveMode) {
    instance.powerSaveMode = powerSaveMode;
  }

  public static void injectDevMode(MainActivity instance, DevMode devMode) {
    instance.devMode = devMode;
  }

  public static void injectReverseTrialAnalytics(MainActivity instance,
      ReverseTrialAnalytics reverseTrialAnalytics) {
    instance.reverseTrialAnalytics = reverseTrialAnalytics;
  }

  /**
   * Last of the single-field injectors. Like the rest it can be called on its own, for example to
   * set reverseTrial on an activity without building or running the full injector.
   */
  public static void injectReverseTrial(MainActivity instance, ReverseTrial reverseTrial) {
    instance.reverseTrial = reverseTrial;
  }
}
