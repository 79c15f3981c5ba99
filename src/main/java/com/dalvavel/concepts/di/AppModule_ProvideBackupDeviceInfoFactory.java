/*
 * Creates BackupDeviceInfo from a Context through AppModule. Each factory holds the Context
 * provider given to create() and queries it on every get().
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.backup.BackupDeviceInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideBackupDeviceInfoFactory implements Factory<BackupDeviceInfo> {
  private final Provider<Context> contextProvider;

  private AppModule_ProvideBackupDeviceInfoFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BackupDeviceInfo get() {
    // A fresh Context is requested on each call before the module builds the result; nothing is
    // stored between calls.
    return provideBackupDeviceInfo(contextProvider.get());
  }

  public static AppModule_ProvideBackupDeviceInfoFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideBackupDeviceInfoFactory(contextProvider);
  }

  public static BackupDeviceInfo provideBackupDeviceInfo(Context context) {
    // Static path for callers that already hold a Context; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBackupDeviceInfo(context));
  }
}
