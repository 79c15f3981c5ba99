/*
 * Provides a BackupLog that the BackupModule method builds over a GalleryBackupDb, resolving the
 * database provider on each get().
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.backup.BackupLog;
import com.dalvavel.concepts.storage.db.GalleryBackupDb;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BackupModule_ProvideBackupLogFactory implements Factory<BackupLog> {
  private final Provider<GalleryBackupDb> backupDbProvider;

  private BackupModule_ProvideBackupLogFactory(Provider<GalleryBackupDb> backupDbProvider) {
    this.backupDbProvider = backupDbProvider;
  }

  @Override
  public BackupLog get() {
    return provideBackupLog(backupDbProvider.get());
  }

  public static BackupModule_ProvideBackupLogFactory create(
      Provider<GalleryBackupDb> backupDbProvider) {
    return new BackupModule_ProvideBackupLogFactory(backupDbProvider);
  }

  public static BackupLog provideBackupLog(GalleryBackupDb backupDb) {
    // No checkNotNullFromProvides call is made here, so whatever BackupModule returns, including
    // null, is passed to the caller as is.
    return BackupModule.INSTANCE.provideBackupLog(backupDb);
  }
}
