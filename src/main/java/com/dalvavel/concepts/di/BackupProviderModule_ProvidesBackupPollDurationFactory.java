/*
 * Supplies the backup poll Duration from the single BackupProviderModule instance. The factory has
 * no fields, so create() returns one shared factory, and get() forwards to the static
 * providesBackupPollDuration().
 */
package com.dalvavel.concepts.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.time.Duration;

public final class BackupProviderModule_ProvidesBackupPollDurationFactory implements Factory<Duration> {
  @Override
  public Duration get() {
    return providesBackupPollDuration();
  }
  public static BackupProviderModule_ProvidesBackupPollDurationFactory create() {
    return InstanceHolder.INSTANCE;
  }
  /**
   * Nothing is cached here, so each call asks the module again. A null Duration ends in a
   * NullPointerException instead of reaching the caller.
   */
  public static Duration providesBackupPollDuration() {
    return Preconditions.checkNotNullFromProvides(BackupProviderModule.INSTANCE.providesBackupPollDuration());
  }
  private static final class InstanceHolder {
    static final BackupProviderModule_ProvidesBackupPollDurationFactory INSTANCE = new BackupProviderModule_ProvidesBackupPollDurationFactory();
  }
}
