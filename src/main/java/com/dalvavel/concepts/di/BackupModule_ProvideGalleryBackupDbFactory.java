/*
 * Supplies the GalleryBackupDb for a Context through the BackupModule method; get() resolves the
 * Context provider each time and calls the module again.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.storage.db.GalleryBackupDb;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BackupModule_ProvideGalleryBackupDbFactory implements Factory<GalleryBackupDb> {
  private final Provider<Context> contextProvider;

  private BackupModule_ProvideGalleryBackupDbFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GalleryBackupDb get() {
    return provideGalleryBackupDb(contextProvider.get());
  }

  public static BackupModule_ProvideGalleryBackupDbFactory create(
      Provider<Context> contextProvider) {
    return new BackupModule_ProvideGalleryBackupDbFactory(contextProvider);
  }

  public static GalleryBackupDb provideGalleryBackupDb(Context context) {
    // Returned with no non-null check, so whatever BackupModule produces, including null, reaches
    // the caller.
    return BackupModule.INSTANCE.provideGalleryBackupDb(context);
  }
}
