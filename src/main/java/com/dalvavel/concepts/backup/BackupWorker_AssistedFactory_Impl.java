/*
 * Builds BackupWorker instances by passing each create call's context and work parameters
 * unchanged to one BackupWorker_Factory, held for the object's lifetime.
 */
package com.dalvavel.concepts.backup;

import android.content.Context;
import androidx.work.WorkerParameters;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class BackupWorker_AssistedFactory_Impl implements BackupWorker_AssistedFactory {
  private final BackupWorker_Factory delegateFactory;

  BackupWorker_AssistedFactory_Impl(BackupWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public BackupWorker create(Context appContext, WorkerParameters workParams) {
    return delegateFactory.get(appContext, workParams);
  }

  /**
   * Wraps one new instance in a Provider whose get returns that same instance each time.
   */
  public static Provider<BackupWorker_AssistedFactory> createFactoryProvider(
      BackupWorker_Factory delegateFactory) {
    return InstanceFactory.create(new BackupWorker_AssistedFactory_Impl(delegateFactory));
  }
}
