/*
 * Fills seven fields of an App instance from Dagger providers. create wraps the providers, and
 * injectMembers calls get on each one and writes the result through a static setter. The order is
 * fixed: user prefs, versioning, migrations, worker factory, segmentation, gallery repository,
 * then worker config. The setters assign App's fields directly, so those fields must stay
 * reachable from this package.
 */
package com.dalvavel.concepts;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.work.Configuration;

import com.dalvavel.concepts.features.MLSegmentation;
import com.dalvavel.concepts.gallery.GalleryRepository;
import com.dalvavel.concepts.gallery.Migrations;
import com.dalvavel.concepts.prefs.UserPreferences;
import com.dalvavel.concepts.storage.Versioning;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  /**
   * Each injected App field has one provider here, so values are fetched only when injectMembers
   * runs, not when this object is built.
   */
  private final Provider<UserPreferences> userPrefsProvider;

  private final Provider<Versioning> versioningProvider;

  private final Provider<Migrations> migrationsProvider;

  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private final Provider<MLSegmentation> mlSegmentationProvider;

  private final Provider<GalleryRepository> galleryRepositoryProvider;

  private final Provider<Configuration> workerConfigProvider;

  private App_MembersInjector(Provider<UserPreferences> userPrefsProvider,
      Provider<Versioning> versioningProvider, Provider<Migrations> migrationsProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<MLSegmentation> mlSegmentationProvider,
      Provider<GalleryRepository> galleryRepositoryProvider,
      Provider<Configuration> workerConfigProvider) {
    this.userPrefsProvider = userPrefsProvider;
    this.versioningProvider = versioningProvider;
    this.migrationsProvider = migrationsProvider;
    this.workerFactoryProvider = workerFactoryProvider;
    this.mlSegmentationProvider = mlSegmentationProvider;
    this.galleryRepositoryProvider = galleryRepositoryProvider;
    this.workerConfigProvider = workerConfigProvider;
  }

  /**
   * The get calls run again on every injection, so an unscoped binding yields a fresh object each
   * time. If a get throws, the fields before it stay assigned and the ones after it are left
   * untouched.
   */
  @Override
  public void injectMembers(App instance) {
    injectUserPrefs(instance, userPrefsProvider.get());
    injectVersioning(instance, versioningProvider.get());
    injectMigrations(instance, migrationsProvider.get());
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectMlSegmentation(instance, mlSegmentationProvider.get());
    injectGalleryRepository(instance, galleryRepositoryProvider.get());
    injectWorkerConfig(instance, workerConfigProvider.get());
  }

  /**
   * The only way to build an instance, since the constructor is private. No null checks happen
   * here, so a null provider fails later, with a NullPointerException, when injectMembers calls
   * get on it.
   */
  public static MembersInjector<App> create(Provider<UserPreferences> userPrefsProvider,
      Provider<Versioning> versioningProvider, Provider<Migrations> migrationsProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<MLSegmentation> mlSegmentationProvider,
      Provider<GalleryRepository> galleryRepositoryProvider,
      Provider<Configuration> workerConfigProvider) {
    return new App_MembersInjector(userPrefsProvider, versioningProvider, migrationsProvider, workerFactoryProvider, mlSegmentationProvider, galleryRepositoryProvider, workerConfigProvider);
  }

  /**
   * Each static setter assigns one field with no checks, so a null argument leaves that field null
   * and the other fields are left as they are.
   */
  public static void injectUserPrefs(App instance, UserPreferences userPrefs) {
    instance.userPrefs = userPrefs;
  }

  public static void injectVersioning(App instance, Versioning versioning) {
    instance.versioning = versioning;
  }

  public static void injectMigrations(App instance, Migrations migrations) {
    instance.migrations = migrations;
  }

  public static void injectWorkerFactory(App instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  public static void injectMlSegmentation(App instance, MLSegmentation mlSegmentation) {
    instance.mlSegmentation = mlSegmentation;
  }

  public static void injectGalleryRepository(App instance, GalleryRepository galleryRepository) {
    instance.galleryRepository = galleryRepository;
  }

  public static void injectWorkerConfig(App instance, Configuration workerConfig) {
    instance.workerConfig = workerConfig;
  }
}
