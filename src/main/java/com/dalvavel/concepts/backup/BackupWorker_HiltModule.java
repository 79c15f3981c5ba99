/*
 * Registers the BackupWorker factory in a map of worker factories under the worker's fully
 * qualified class name, the key used to find it.
 */
package com.dalvavel.concepts.backup;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@Module
public interface BackupWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.dalvavel.concepts.backup.BackupWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(BackupWorker_AssistedFactory factory);
}
