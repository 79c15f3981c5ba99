/*
 * Implements BackupService as a no-op: sign-in, sign-out, backup runs and renames do nothing,
 * folder repointing reports false, and both status flows complete without emitting.
 */
package com.dalvavel.concepts.backup

import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.utility.EventFlow
import com.dalvavel.concepts.utility.MutableEventFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class NoBackup: BackupService {
    override suspend fun signIn() {}
    override suspend fun runBackup(drawings: List<DrawingToBackup>) {}
    override suspend fun silentSignIn() {}
    override suspend fun repointFolders(repoints: List<BackupService.RepointFolder>) = false
    override suspend fun backupNameChange(drawingId: GalleryId, newName: String, isFolder: Boolean) {}

    override val backupStatus: Flow<BackupService.Status> get() = flowOf()
    override val providerAuthState: Flow<ProviderAuthStatus> get() = flowOf()
    /**
     * A new MutableEventFlow is created on every read, so each caller gets a separate flow that
     * nothing here emits to.
     */
    override val backupEvents: EventFlow<BackupService.Event> get() = MutableEventFlow<BackupService.Event>()
    override suspend fun signOut() {}
}
