/*
 * Fills the seven injected fields of a DialogBackup from Dagger providers. The providers are
 * captured once, through the constructor or create(), and kept in final fields. Each injectMembers
 * call then takes one value from each provider and passes it to the matching static setter, which
 * writes straight into the DialogBackup field. Because the setters assign the fields directly,
 * those fields on DialogBackup cannot be private.
 */
package com.dalvavel.concepts.view;

import com.dalvavel.concepts.backup.BackupViewModel;
import com.dalvavel.concepts.common.privacy.TermsPrivacyListener;
import com.dalvavel.concepts.core.Engine;
import com.dalvavel.concepts.ml.MLSettingsEventListener;
import com.dalvavel.concepts.prefs.UserPreferences;
import com.dalvavel.concepts.utility.Connectivity;
import com.dalvavel.concepts.view.extensions.ColorStates;

import dagger.MembersInjector;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.Flow;

public final class DialogBackup_MembersInjector implements MembersInjector<DialogBackup> {
  private final Provider<Engine> engineProvider;

  private final Provider<BackupViewModel> backupViewModelProvider;

  private final Provider<UserPreferences> userPrefsProvider;

  private final Provider<TermsPrivacyListener> termsPrivacyListenerProvider;

  private final Provider<MLSettingsEventListener> mlSettingsEventListenerProvider;

  private final Provider<ColorStates> colorStatesProvider;

  /**
   * Yields the connection-availability flow itself rather than a single reading, so DialogBackup
   * decides when and how long to collect it.
   */
  private final Provider<Flow<Connectivity.ConnectionAvailability>> connectivityFlowProvider;

  public DialogBackup_MembersInjector(Provider<Engine> engineProvider,
      Provider<BackupViewModel> backupViewModelProvider,
      Provider<UserPreferences> userPrefsProvider,
      Provider<TermsPrivacyListener> termsPrivacyListenerProvider,
      Provider<MLSettingsEventListener> mlSettingsEventListenerProvider,
      Provider<ColorStates> colorStatesProvider,
      Provider<Flow<Connectivity.ConnectionAvailability>> connectivityFlowProvider) {
    this.engineProvider = engineProvider;
    this.backupViewModelProvider = backupViewModelProvider;
    this.userPrefsProvider = userPrefsProvider;
    this.termsPrivacyListenerProvider = termsPrivacyListenerProvider;
    this.mlSettingsEventListenerProvider = mlSettingsEventListenerProvider;
    this.colorStatesProvider = colorStatesProvider;
    this.connectivityFlowProvider = connectivityFlowProvider;
  }

  /**
   * Static factory that matches the constructor; because it takes providers rather than values, no
   * provider's get() runs until injection.
   */
  public static MembersInjector<DialogBackup> create(Provider<Engine> engineProvider,
      Provider<BackupViewModel> backupViewModelProvider,
      Provider<UserPreferences> userPrefsProvider,
      Provider<TermsPrivacyListener> termsPrivacyListenerProvider,
      Provider<MLSettingsEventListener> mlSettingsEventListenerProvider,
      Provider<ColorStates> colorStatesProvider,
      Provider<Flow<Connectivity.ConnectionAvailability>> connectivityFlowProvider) {
    return new DialogBackup_MembersInjector(engineProvider, backupViewModelProvider, userPrefsProvider, termsPrivacyListenerProvider, mlSettingsEventListenerProvider, colorStatesProvider, connectivityFlowProvider);
  }

  @Override
  public void injectMembers(DialogBackup instance) {
    injectEngine(instance, engineProvider.get());
    injectBackupViewModel(instance, backupViewModelProvider.get());
    injectUserPrefs(instance, userPrefsProvider.get());
    injectTermsPrivacyListener(instance, termsPrivacyListenerProvider.get());
    injectMlSettingsEventListener(instance, mlSettingsEventListenerProvider.get());
    injectColorStates(instance, colorStatesProvider.get());
    injectConnectivityFlow(instance, connectivityFlowProvider.get());
  }

  /**
   * Each static setter can also be called on its own, for example from a test, to set one field
   * without any provider; none checks for null, so a null argument is stored as null.
   */
  public static void injectEngine(DialogBackup instance, Engine engine) {
    instance.engine = engine;
  }

  public static void injectBackupViewModel(DialogBackup instance, BackupViewModel backupViewModel) {
    instance.backupViewModel = backupViewModel;
  }

  public static void injectUserPrefs(DialogBackup instance, UserPreferences userPrefs) {
    instance.userPrefs = userPrefs;
  }

  public static void injectTermsPrivacyListener(DialogBackup instance,
      TermsPrivacyListener termsPrivacyListener) {
    instance.termsPrivacyListener = termsPrivacyListener;
  }

  public static void injectMlSettingsEventListener(DialogBackup instance,
      MLSettingsEventListener mlSettingsEventListener) {
    instance.mlSettingsEventListener = mlSettingsEventListener;
  }

  public static void injectColorStates(DialogBackup instance, ColorStates colorStates) {
    instance.colorStates = colorStates;
  }

  public static void injectConnectivityFlow(DialogBackup instance,
      Flow<Connectivity.ConnectionAvailability> connectivityFlow) {
    instance.connectivityFlow = connectivityFlow;
  }
}
