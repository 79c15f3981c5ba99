/*
 * Wires the backup feature into the dependency graph as a chain of nullable singletons: the
 * database provider feeds the log provider, and the log provider feeds the view model provider.
 * Each step uses ?.let, so a null at the front gives null for everything after it. Because
 * provideGalleryBackupDb returns null, the log and the view model also resolve to null here. When
 * a log exists, the view model is built from flows taken from the backup service, preferences,
 * connectivity and the gallery repository. The log's isBackedUp is passed to it as a function
 * reference.
 */
package com.dalvavel.concepts.di

import android.content.Context
import com.dalvavel.concepts.backup.BackupDeviceInfo
import com.dalvavel.concepts.backup.BackupLog
import com.dalvavel.concepts.backup.BackupService
import com.dalvavel.concepts.backup.BackupViewModel
import com.dalvavel.concepts.backup.WorkManagerBackupWorker
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.storage.db.GalleryBackupDb
import com.dalvavel.concepts.utility.Connectivity
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

@Module
object BackupModule {

    /**
     * Wraps the database's DAO in a BackupLog, and a null database gives a null log. As a
     * singleton, backupDao is called at most once per component.
     */
    @Provides
    @Singleton
    fun provideBackupLog(backupDb: GalleryBackupDb?): BackupLog? = backupDb?.let { BackupLog(it.backupDao()) }

    /**
     * Returns null when no BackupLog is given. The filterNotNull calls mean collectors never see a
     * null auth state or status. The drive preference is mapped so that a null setting counts as
     * disabled.
     */
    @Provides
    @Singleton
    fun provideBackupViewModel(
        @ApplicationContext context: Context,
        backupService: BackupService,
        userPreferences: UserPreferences,
        connectivity: Connectivity,
        galleryRepository: GalleryRepository,
        backupLog: BackupLog?,
        backupDeviceInfo: BackupDeviceInfo
    ): BackupViewModel? = backupLog?.let {
        // Each view model gets its own WorkManagerBackupWorker; online reduces
        // connection availability to a plain boolean flow.
        BackupViewModel(
            backupService = backupService,
            backupWorker = WorkManagerBackupWorker(context),
            providerSignedInFlow = backupService.providerAuthState.filterNotNull(),
            backupEnabled = userPreferences.usingDriveFlow.map { it == true },
            backupStatus = backupService.backupStatus.filterNotNull(),
            online = connectivity.connectionAvailability.map { it.available },
            fetchDrawing = galleryRepository::findDrawingForBackup,
            filesIn = galleryRepository::filesIn,
            isBackedUp = backupLog::isBackedUp,
            userPreferences = userPreferences,
            rootFolders = galleryRepository.rootFolders,
            deviceInfo = backupDeviceInfo
        )
    }

    // No backup database is available in this build.
    @Provides
    @Singleton
    fun provideGalleryBackupDb(@ApplicationContext context: Context): GalleryBackupDb? = null
}
