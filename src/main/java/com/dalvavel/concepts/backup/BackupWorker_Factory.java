/*
 * Creates BackupWorker objects from three parts: a Context and WorkerParameters given by the
 * caller, and a BackupViewModel taken from a stored provider on each get() call. It implements no
 * Factory interface because get() needs those two runtime arguments.
 */
package com.dalvavel.concepts.backup;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.Provider;

public final class BackupWorker_Factory {
  private final Provider<BackupViewModel> backupViewModelProvider;

  private BackupWorker_Factory(Provider<BackupViewModel> backupViewModelProvider) {
    this.backupViewModelProvider = backupViewModelProvider;
  }

  public BackupWorker get(Context appContext, WorkerParameters params) {
    return newInstance(appContext, params, backupViewModelProvider.get());
  }

  public static BackupWorker_Factory create(
      Provider<BackupViewModel> backupViewModelProvider) {
    return new BackupWorker_Factory(backupViewModelProvider);
  }

  public static BackupWorker newInstance(Context appContext, WorkerParameters params,
      BackupViewModel backupViewModel) {
    return new BackupWorker(appContext, params, backupViewModel);
  }
}
