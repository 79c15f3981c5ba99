/*
 * Assembles the BackupViewModel from seven dependencies: a Context, the BackupService, user
 * preferences, connectivity, the gallery repository, the BackupLog and device info. create()
 * stores the seven providers. get() resolves all of them in declaration order and passes them to
 * the BackupModule method, whose result is returned without a null check. The static
 * provideBackupViewModel makes the same call for code that already holds the objects, bypassing
 * the providers.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.backup.BackupDeviceInfo;
import com.dalvavel.concepts.backup.BackupLog;
import com.dalvavel.concepts.backup.BackupService;
import com.dalvavel.concepts.backup.BackupViewModel;
import com.dalvavel.concepts.gallery.GalleryRepository;
import com.dalvavel.concepts.prefs.UserPreferences;
import com.dalvavel.concepts.utility.Connectivity;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BackupModule_ProvideBackupViewModelFactory implements Factory<BackupViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<BackupService> backupServiceProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Connectivity> connectivityProvider;

  private final Provider<GalleryRepository> galleryRepositoryProvider;

  private final Provider<BackupLog> backupLogProvider;

  private final Provider<BackupDeviceInfo> backupDeviceInfoProvider;

  /**
   * Private, so instances come only through create(), which takes the providers in the same order
   * as the fields.
   */
  private BackupModule_ProvideBackupViewModelFactory(Provider<Context> contextProvider,
      Provider<BackupService> backupServiceProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Connectivity> connectivityProvider,
      Provider<GalleryRepository> galleryRepositoryProvider,
      Provider<BackupLog> backupLogProvider,
      Provider<BackupDeviceInfo> backupDeviceInfoProvider) {
    this.contextProvider = contextProvider;
    this.backupServiceProvider = backupServiceProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.connectivityProvider = connectivityProvider;
    this.galleryRepositoryProvider = galleryRepositoryProvider;
    this.backupLogProvider = backupLogProvider;
    this.backupDeviceInfoProvider = backupDeviceInfoProvider;
  }

  @Override
  public BackupViewModel get() {
    // The seven provider calls run left to right on each get(). If one throws, say the
    // connectivity provider, the repository, log and device-info providers are never called and no
    // view model is built. Nothing is cached, so repeated get() calls each invoke the module
    // again.
    return provideBackupViewModel(contextProvider.get(), backupServiceProvider.get(), userPreferencesProvider.get(), connectivityProvider.get(), galleryRepositoryProvider.get(), backupLogProvider.get(), backupDeviceInfoProvider.get());
  }

  public static BackupModule_ProvideBackupViewModelFactory create(
      Provider<Context> contextProvider, Provider<BackupService> backupServiceProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Connectivity> connectivityProvider,
      Provider<GalleryRepository> galleryRepositoryProvider,
      Provider<BackupLog> backupLogProvider,
      Provider<BackupDeviceInfo> backupDeviceInfoProvider) {
    return new BackupModule_ProvideBackupViewModelFactory(contextProvider, backupServiceProvider, userPreferencesProvider, connectivityProvider, galleryRepositoryProvider, backupLogProvider, backupDeviceInfoProvider);
  }

  public static BackupViewModel provideBackupViewModel(Context context,
      BackupService backupService, UserPreferences userPreferences, Connectivity connectivity,
      GalleryRepository galleryRepository, BackupLog backupLog,
      BackupDeviceInfo backupDeviceInfo) {
    return BackupModule.INSTANCE.provideBackupViewModel(context, backupService, userPreferences, connectivity, galleryRepository, backupLog, backupDeviceInfo);
  }
}
