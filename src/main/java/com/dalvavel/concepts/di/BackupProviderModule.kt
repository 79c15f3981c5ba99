/*
 * Supplies the app-wide BackupService as a NoBackup instance, and the backup poll interval as a
 * singleton Duration.
 */
package com.dalvavel.concepts.di

import com.dalvavel.concepts.backup.BackupService
import com.dalvavel.concepts.backup.NoBackup
import dagger.Module
import dagger.Provides
import java.time.Duration
import javax.inject.Singleton

@Module
object BackupProviderModule {
    @Provides
    @Singleton
    fun providesBackup(): BackupService {
        return NoBackup()
    }

    /**
     * Four hours. The binding carries no qualifier, so every unqualified Duration injected from
     * this graph receives it.
     */
    @Provides
    @Singleton
    fun providesBackupPollDuration(): Duration = Duration.ofHours(4)
}
