/*
 * Fills the twelve injected fields of a DialogAbout, among them the app update checker, analytics,
 * the engine, two view models, dev mode, user preferences, a connectivity flow and a website URL
 * string. The constructor and create only keep the providers. injectMembers then calls get on each
 * in turn and passes the value to the matching static setter, which assigns the field directly.
 * Because the setters write the fields from outside, those fields must be visible in this package,
 * and each setter can be called on its own.
 */
package com.dalvavel.concepts.view;

import com.dalvavel.concepts.common.privacy.TermsPrivacyListener;
import com.dalvavel.concepts.core.Analytics;
import com.dalvavel.concepts.core.Engine;
import com.dalvavel.concepts.devmode.DevMode;
import com.dalvavel.concepts.prefs.UserPreferences;
import com.dalvavel.concepts.store.AppUpdateChecker;
import com.dalvavel.concepts.support.ConceptsLinks;
import com.dalvavel.concepts.utility.Connectivity;
import com.dalvavel.concepts.viewmodel.AppViewModel;
import com.dalvavel.concepts.viewmodel.FragmentsViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.Flow;

/**
 * One provider per field; each is read once per injectMembers call.
 */
public final class DialogAbout_MembersInjector implements MembersInjector<DialogAbout> {
  private final Provider<AppUpdateChecker> appUpdateCheckerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Engine> engineProvider;

  private final Provider<FragmentsViewModel> fragmentsViewModelProvider;

  private final Provider<TermsPrivacyListener> termsPrivacyListenerProvider;

  private final Provider<ConceptsLinks> conceptsLinksProvider;

  private final Provider<AppViewModel> appViewModelProvider;

  private final Provider<HeaderBar> headerBarProvider;

  private final Provider<DevMode> devModeProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Supplies the Flow itself, not a current connectivity value; the dialog sees changes only by
   * collecting it.
   */
  private final Provider<Flow<Connectivity.ConnectionAvailability>> connectivityFlowProvider;

  /**
   * Injected as a plain String. The value is whatever the component binds for this slot, read when
   * injectMembers runs.
   */
  private final Provider<String> websiteUrlProvider;

  /**
   * Stores the twelve providers without reading any of them.
   */
  public DialogAbout_MembersInjector(Provider<AppUpdateChecker> appUpdateCheckerProvider,
      Provider<Analytics> analyticsProvider, Provider<Engine> engineProvider,
      Provider<FragmentsViewModel> fragmentsViewModelProvider,
      Provider<TermsPrivacyListener> termsPrivacyListenerProvider,
      Provider<ConceptsLinks> conceptsLinksProvider, Provider<AppViewModel> appViewModelProvider,
      Provider<HeaderBar> headerBarProvider, Provider<DevMode> devModeProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Flow<Connectivity.ConnectionAvailability>> connectivityFlowProvider,
      Provider<String> websiteUrlProvider) {
    this.appUpdateCheckerProvider = appUpdateCheckerProvider;
    this.analyticsProvider = analyticsProvider;
    this.engineProvider = engineProvider;
    this.fragmentsViewModelProvider = fragmentsViewModelProvider;
    this.termsPrivacyListenerProvider = termsPrivacyListenerProvider;
    this.conceptsLinksProvider = conceptsLinksProvider;
    this.appViewModelProvider = appViewModelProvider;
    this.headerBarProvider = headerBarProvider;
    this.devModeProvider = devModeProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.connectivityFlowProvider = connectivityFlowProvider;
    this.websiteUrlProvider = websiteUrlProvider;
  }

  /**
   * Does the same as the constructor, as a static factory returning the MembersInjector interface.
   */
  public static MembersInjector<DialogAbout> create(
      Provider<AppUpdateChecker> appUpdateCheckerProvider, Provider<Analytics> analyticsProvider,
      Provider<Engine> engineProvider, Provider<FragmentsViewModel> fragmentsViewModelProvider,
      Provider<TermsPrivacyListener> termsPrivacyListenerProvider,
      Provider<ConceptsLinks> conceptsLinksProvider, Provider<AppViewModel> appViewModelProvider,
      Provider<HeaderBar> headerBarProvider, Provider<DevMode> devModeProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Flow<Connectivity.ConnectionAvailability>> connectivityFlowProvider,
      Provider<String> websiteUrlProvider) {
    return new DialogAbout_MembersInjector(appUpdateCheckerProvider, analyticsProvider, engineProvider, fragmentsViewModelProvider, termsPrivacyListenerProvider, conceptsLinksProvider, appViewModelProvider, headerBarProvider, devModeProvider, userPreferencesProvider, connectivityFlowProvider, websiteUrlProvider);
  }

  @Override
  public void injectMembers(DialogAbout instance) {
    // Each get happens just before its field is set, in declaration order, so a throwing provider
    // leaves the later fields as they were.
    injectAppUpdateChecker(instance, appUpdateCheckerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectEngine(instance, engineProvider.get());
    injectFragmentsViewModel(instance, fragmentsViewModelProvider.get());
    injectTermsPrivacyListener(instance, termsPrivacyListenerProvider.get());
    injectConceptsLinks(instance, conceptsLinksProvider.get());
    injectAppViewModel(instance, appViewModelProvider.get());
    injectHeaderBar(instance, headerBarProvider.get());
    injectDevMode(instance, devModeProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    // Only the flow object is set here; nothing is collected.
    injectConnectivityFlow(instance, connectivityFlowProvider.get());
    // Last in the order, so websiteUrl is set only after the other eleven fields.
    injectWebsiteUrl(instance, websiteUrlProvider.get());
  }

  public static void injectAppUpdateChecker(DialogAbout instance,
      AppUpdateChecker appUpdateChecker) {
    // Direct assignment, overwriting any value already in the field.
    instance.appUpdateChecker = appUpdateChecker;
  }

  public static void injectAnalytics(DialogAbout instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectEngine(DialogAbout instance, Engine engine) {
    instance.engine = engine;
  }

  public static void injectFragmentsViewModel(DialogAbout instance,
      FragmentsViewModel fragmentsViewModel) {
    // The view model is whatever instance the provider returns. Whether it is shared with other
    // screens depends on the provider's binding, not on this setter.
    instance.fragmentsViewModel = fragmentsViewModel;
  }

  public static void injectTermsPrivacyListener(DialogAbout instance,
      TermsPrivacyListener termsPrivacyListener) {
    instance.termsPrivacyListener = termsPrivacyListener;
  }

  public static void injectConceptsLinks(DialogAbout instance, ConceptsLinks conceptsLinks) {
    instance.conceptsLinks = conceptsLinks;
  }

  public static void injectAppViewModel(DialogAbout instance, AppViewModel appViewModel) {
    instance.appViewModel = appViewModel;
  }

  public static void injectHeaderBar(DialogAbout instance, HeaderBar headerBar) {
    instance.headerBar = headerBar;
  }

  public static void injectDevMode(DialogAbout instance, DevMode devMode) {
    // Sets devMode alone; the other eleven fields are untouched.
    instance.devMode = devMode;
  }

  public static void injectUserPreferences(DialogAbout instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectConnectivityFlow(DialogAbout instance,
      Flow<Connectivity.ConnectionAvailability> connectivityFlow) {
    // Replaces the flow object. A collector already running on the old flow is not affected by
    // this assignment.
    instance.connectivityFlow = connectivityFlow;
  }

  public static void injectWebsiteUrl(DialogAbout instance, String websiteUrl) {
    // Stores the URL as given; no format check is made here.
    instance.websiteUrl = websiteUrl;
  }
}
