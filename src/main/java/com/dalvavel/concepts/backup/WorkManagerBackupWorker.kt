/*
 * Schedules and cancels a periodic backup job through WorkManager: queue registers BackupWorker to
 * repeat every backupBackgroundPollDuration, four hours by default, and stop cancels it by the
 * shared unique name.
 */
package com.dalvavel.concepts.backup

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.time.Duration
import java.util.concurrent.TimeUnit

class WorkManagerBackupWorker(
    private val appContext: Context,
    private val backupBackgroundPollDuration: Duration = Duration.ofHours(4)
) : BackupWorkerService {

    private val backupUniqueName = "backupUniqueName"

    override fun queue() {
        // With KEEP, repeated queue calls leave existing work unchanged, including its period and
        // constraints; new work has no initial delay but waits for charging and an unmetered
        // network.
        WorkManager.getInstance(appContext).enqueueUniquePeriodicWork(
            backupUniqueName,
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequest.Builder(BackupWorker::class.java, backupBackgroundPollDuration)
                .setInitialDelay(0, TimeUnit.MINUTES)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiresCharging(true)
                        .setRequiredNetworkType(NetworkType.UNMETERED)
                        .build()
                )
                .build()
        )

    }

    override fun stop() {
        WorkManager.getInstance(appContext).cancelUniqueWork(backupUniqueName)
    }
}
