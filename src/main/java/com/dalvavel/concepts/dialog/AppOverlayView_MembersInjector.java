/*
 * Fills the dependency fields of an AppOverlayView that has already been built, in the same way
 * for each field. Each field has one provider, a call to that provider's get inside injectMembers,
 * and a static method that assigns the value. The view receives the MutableStateFlow object itself
 * rather than a snapshot of its state. If the provider hands the same flow to other objects,
 * updates made through the view reach them too. The static methods can be called alone to set a
 * single field.
 */
package com.dalvavel.concepts.dialog;

import com.dalvavel.concepts.accounts.AccountRepository;
import com.dalvavel.concepts.accounts.AccountsViewModel;
import com.dalvavel.concepts.backup.BackupService;
import com.dalvavel.concepts.core.Analytics;
import com.dalvavel.concepts.prefs.UserPreferences;
import com.dalvavel.concepts.privacy.ShowTermsPrivacy;
import com.dalvavel.concepts.store.Bytebot;
import com.dalvavel.concepts.support.UserSupport;
import com.dalvavel.concepts.toolwheel.colorwheel.colors.PaletteColors;
import com.dalvavel.concepts.view.extensions.ColorStates;
import com.dalvavel.concepts.viewmodel.AppViewModel;
import com.dalvavel.concepts.viewmodel.FragmentsViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Fills twelve fields on an existing AppOverlayView, including the shared bytebot state flow.
 * Fields are assigned directly, so they must be visible from this package.
 */
public final class AppOverlayView_MembersInjector implements MembersInjector<AppOverlayView> {
  /**
   * Provides the mutable flow itself rather than a BytebotState value, so the view gets a handle
   * it can both collect from and update.
   */
  private final Provider<MutableStateFlow<Bytebot.BytebotState>> bytebotFlowProvider;

  private final Provider<BackupService> backupServiceProvider;

  private final Provider<AppViewModel> appViewModelProvider;

  private final Provider<PaletteColors> paletteProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<UserSupport> userSupportProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  /**
   * Supplies a ShowTermsPrivacy value that lands in the field termsPrivacyListener. The field name
   * differs from the type name, so search by field name when tracing it.
   */
  private final Provider<ShowTermsPrivacy> termsPrivacyListenerProvider;

  private final Provider<FragmentsViewModel> fragmentsViewModelProvider;

  private final Provider<AccountsViewModel> accountViewModelProvider;

  private final Provider<ColorStates> colorStatesProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Takes twelve providers and keeps them in final fields with no null check. A null provider
   * shows up only as an exception when injectMembers calls get on it.
   */
  public AppOverlayView_MembersInjector(
      Provider<MutableStateFlow<Bytebot.BytebotState>> bytebotFlowProvider,
      Provider<BackupService> backupServiceProvider, Provider<AppViewModel> appViewModelProvider,
      Provider<PaletteColors> paletteProvider, Provider<Analytics> analyticsProvider,
      Provider<UserSupport> userSupportProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<ShowTermsPrivacy> termsPrivacyListenerProvider,
      Provider<FragmentsViewModel> fragmentsViewModelProvider,
      Provider<AccountsViewModel> accountViewModelProvider, Provider<ColorStates> colorStatesProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.bytebotFlowProvider = bytebotFlowProvider;
    this.backupServiceProvider = backupServiceProvider;
    this.appViewModelProvider = appViewModelProvider;
    this.paletteProvider = paletteProvider;
    this.analyticsProvider = analyticsProvider;
    this.userSupportProvider = userSupportProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.termsPrivacyListenerProvider = termsPrivacyListenerProvider;
    this.fragmentsViewModelProvider = fragmentsViewModelProvider;
    this.accountViewModelProvider = accountViewModelProvider;
    this.colorStatesProvider = colorStatesProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  /**
   * Passes its twelve arguments to the constructor in the same order and returns the injector as a
   * MembersInjector. Every parameter type differs, so a misordered call fails to compile.
   */
  public static MembersInjector<AppOverlayView> create(
      Provider<MutableStateFlow<Bytebot.BytebotState>> bytebotFlowProvider,
      Provider<BackupService> backupServiceProvider, Provider<AppViewModel> appViewModelProvider,
      Provider<PaletteColors> paletteProvider, Provider<Analytics> analyticsProvider,
      Provider<UserSupport> userSupportProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<ShowTermsPrivacy> termsPrivacyListenerProvider,
      Provider<FragmentsViewModel> fragmentsViewModelProvider,
      Provider<AccountsViewModel> accountViewModelProvider, Provider<ColorStates> colorStatesProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new AppOverlayView_MembersInjector(bytebotFlowProvider, backupServiceProvider, appViewModelProvider, paletteProvider, analyticsProvider, userSupportProvider, accountRepositoryProvider, termsPrivacyListenerProvider, fragmentsViewModelProvider, accountViewModelProvider, colorStatesProvider, userPreferencesProvider);
  }

  /**
   * Requests one value from each of the twelve providers and assigns it, bytebot flow first and
   * user preferences last. Every call repeats all twelve get calls, so injecting the same view
   * twice makes 24 calls and leaves the second set of values in place. Nothing is checked for
   * null. If one get throws, fields assigned before it keep their new values while later fields
   * are left untouched.
   */
  @Override
  public void injectMembers(AppOverlayView instance) {
    injectBytebotFlow(instance, bytebotFlowProvider.get());
    injectBackupService(instance, backupServiceProvider.get());
    injectAppViewModel(instance, appViewModelProvider.get());
    injectPalette(instance, paletteProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectUserSupport(instance, userSupportProvider.get());
    injectAccountRepository(instance, accountRepositoryProvider.get());
    injectTermsPrivacyListener(instance, termsPrivacyListenerProvider.get());
    injectFragmentsViewModel(instance, fragmentsViewModelProvider.get());
    injectAccountViewModel(instance, accountViewModelProvider.get());
    injectColorStates(instance, colorStatesProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  /**
   * Stores the flow reference, not its current state, so later updates to the flow are visible
   * through the view's field.
   */
  public static void injectBytebotFlow(AppOverlayView instance,
      MutableStateFlow<Bytebot.BytebotState> bytebotFlow) {
    instance.bytebotFlow = bytebotFlow;
  }

  public static void injectBackupService(AppOverlayView instance, BackupService backupService) {
    instance.backupService = backupService;
  }

  public static void injectAppViewModel(AppOverlayView instance, AppViewModel appViewModel) {
    instance.appViewModel = appViewModel;
  }

  public static void injectPalette(AppOverlayView instance, PaletteColors palette) {
    instance.palette = palette;
  }

  public static void injectAnalytics(AppOverlayView instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectUserSupport(AppOverlayView instance, UserSupport userSupport) {
    instance.userSupport = userSupport;
  }

  public static void injectAccountRepository(AppOverlayView instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  public static void injectTermsPrivacyListener(AppOverlayView instance,
      ShowTermsPrivacy termsPrivacyListener) {
    instance.termsPrivacyListener = termsPrivacyListener;
  }

  public static void injectFragmentsViewModel(AppOverlayView instance,
      FragmentsViewModel fragmentsViewModel) {
    instance.fragmentsViewModel = fragmentsViewModel;
  }

  public static void injectAccountViewModel(AppOverlayView instance,
      AccountsViewModel accountViewModel) {
    instance.accountViewModel = accountViewModel;
  }

  public static void injectColorStates(AppOverlayView instance, ColorStates colorStates) {
    instance.colorStates = colorStates;
  }

  /**
   * This is the last assignment in injectMembers. A new field needs a provider field, a
   * constructor and create parameter, a get call in injectMembers, and a method like this one.
   */
  public static void injectUserPreferences(AppOverlayView instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }
}
