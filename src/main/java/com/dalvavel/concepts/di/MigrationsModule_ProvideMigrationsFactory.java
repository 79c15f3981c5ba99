/*
 * Dagger factory that assembles Migrations from seven dependencies: Context, LastDrawing,
 * Versioning, GalleryDefaultNames, UserPreferences, DrawingFileStorage and GalleryRepository.
 * create stores one provider for each of them. get resolves all seven and passes them to
 * MigrationsModule.provideMigrations. The static provideMigrations turns a null result into an
 * exception.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.gallery.GalleryDefaultNames;
import com.dalvavel.concepts.gallery.GalleryRepository;
import com.dalvavel.concepts.gallery.Migrations;
import com.dalvavel.concepts.prefs.UserPreferences;
import com.dalvavel.concepts.storage.DrawingFileStorage;
import com.dalvavel.concepts.storage.Versioning;
import com.dalvavel.concepts.storage.model.LastDrawing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MigrationsModule_ProvideMigrationsFactory implements Factory<Migrations> {
  private final Provider<Context> contextProvider;

  private final Provider<LastDrawing> lastOpenDrawingProvider;

  private final Provider<Versioning> versioningProvider;

  private final Provider<GalleryDefaultNames> defaultNamesProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<DrawingFileStorage> drawingFileStorageProvider;

  private final Provider<GalleryRepository> galleryRepositoryProvider;

  /**
   * The constructor is private, so create is the only way to build a factory; create forwards its
   * providers in this same order.
   */
  private MigrationsModule_ProvideMigrationsFactory(Provider<Context> contextProvider,
      Provider<LastDrawing> lastOpenDrawingProvider, Provider<Versioning> versioningProvider,
      Provider<GalleryDefaultNames> defaultNamesProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<DrawingFileStorage> drawingFileStorageProvider,
      Provider<GalleryRepository> galleryRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.lastOpenDrawingProvider = lastOpenDrawingProvider;
    this.versioningProvider = versioningProvider;
    this.defaultNamesProvider = defaultNamesProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.drawingFileStorageProvider = drawingFileStorageProvider;
    this.galleryRepositoryProvider = galleryRepositoryProvider;
  }

  @Override
  public Migrations get() {
    // All seven providers are resolved left to right before the module is called, so a failure in
    // any of them aborts get() with nothing built. Each call resolves all seven again.
    return provideMigrations(contextProvider.get(), lastOpenDrawingProvider.get(), versioningProvider.get(), defaultNamesProvider.get(), userPreferencesProvider.get(), drawingFileStorageProvider.get(), galleryRepositoryProvider.get());
  }

  /**
   * The providers are positional, but each has a different type argument and generic types do not
   * convert into one another. A misordered call therefore fails to compile rather than wiring the
   * wrong dependency.
   */
  public static MigrationsModule_ProvideMigrationsFactory create(Provider<Context> contextProvider,
      Provider<LastDrawing> lastOpenDrawingProvider, Provider<Versioning> versioningProvider,
      Provider<GalleryDefaultNames> defaultNamesProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<DrawingFileStorage> drawingFileStorageProvider,
      Provider<GalleryRepository> galleryRepositoryProvider) {
    return new MigrationsModule_ProvideMigrationsFactory(contextProvider, lastOpenDrawingProvider, versioningProvider, defaultNamesProvider, userPreferencesProvider, drawingFileStorageProvider, galleryRepositoryProvider);
  }

  public static Migrations provideMigrations(Context context, LastDrawing lastOpenDrawing,
      Versioning versioning, GalleryDefaultNames defaultNames, UserPreferences userPreferences,
      DrawingFileStorage drawingFileStorage, GalleryRepository galleryRepository) {
    // MigrationsModule is reached through its static INSTANCE, and a null from provideMigrations
    // ends in a NullPointerException instead of a null Migrations.
    return Preconditions.checkNotNullFromProvides(MigrationsModule.INSTANCE.provideMigrations(context, lastOpenDrawing, versioning, defaultNames, userPreferences, drawingFileStorage, galleryRepository));
  }
}
