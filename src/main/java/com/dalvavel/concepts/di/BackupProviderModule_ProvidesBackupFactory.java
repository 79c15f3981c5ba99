/*
 * Supplies a BackupService from the single BackupProviderModule instance. The factory has no
 * fields, so create() hands out one shared factory, and get() simply forwards to the static
 * providesBackup().
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.backup.BackupService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BackupProviderModule_ProvidesBackupFactory implements Factory<BackupService> {
  @Override
  public BackupService get() {
    return providesBackup();
  }
  /**
   * Returns the same factory on every call. The holder class is loaded, and INSTANCE built, only
   * when this method first runs.
   */
  public static BackupProviderModule_ProvidesBackupFactory create() {
    return InstanceHolder.INSTANCE;
  }
  /**
   * Throws NullPointerException if the module returns null, so callers never receive a null
   * BackupService.
   */
  public static BackupService providesBackup() {
    return Preconditions.checkNotNullFromProvides(BackupProviderModule.INSTANCE.providesBackup());
  }
  private static final class InstanceHolder {
    static final BackupProviderModule_ProvidesBackupFactory INSTANCE = new BackupProviderModule_ProvidesBackupFactory();
  }
}
