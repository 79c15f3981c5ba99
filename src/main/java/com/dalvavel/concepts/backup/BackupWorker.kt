/*
 * Background worker whose only job is to run the backup view model's initialisation. With no view
 * model injected, it does nothing and still reports success.
 */
package com.dalvavel.concepts.backup

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.CancellationException
import timber.log.Timber

@HiltWorker
class BackupWorker @AssistedInject constructor(
  @Assisted appContext: Context,
  @Assisted workParams: WorkerParameters,
  @JvmSuppressWildcards private val backupViewModel: BackupViewModel?,
) : CoroutineWorker(appContext, workParams) {

  override suspend fun doWork(): Result {
    Timber.d("doWork")
    // Only cancellation is caught, logged and treated as success; any other exception from
    // initialise propagates out of doWork.
    try {
      backupViewModel?.initialise()
    } catch (e: CancellationException) {
      Timber.d("indexing cancelled, shutting down")
    }
    return Result.success()
  }
}
