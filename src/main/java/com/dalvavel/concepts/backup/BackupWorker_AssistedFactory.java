/*
 * Factory type that builds each BackupWorker from a context and WorkerParameters.
 */
package com.dalvavel.concepts.backup;

import androidx.hilt.work.WorkerAssistedFactory;
import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface BackupWorker_AssistedFactory extends WorkerAssistedFactory<BackupWorker> {
}
