/*
 * Defines the contract for signing in to a backup provider, backing up drawings, and carrying
 * renames and folder repoints through to the backup. Callers watch the provider's auth state and
 * the backup status through flows. One-off failures, such as a network error or no space
 * remaining, arrive separately as events.
 */
package com.dalvavel.concepts.backup

import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.utility.EventFlow
import java.util.Date
import kotlinx.coroutines.flow.Flow

interface BackupService {

  /**
   * Some states carry data: the last successful date may be null, and BackingUpDrawing reports
   * progress as current out of total.
   */
  sealed class Status {
    data object None : Status()
    data class Initialising(val lastSuccessfulDate: Date?) : Status()
    data object Migrating : Status()
    data class Ready(val lastSuccessfulDate: Date?) : Status()
    data class BackingUpDrawing(val drawingId: GalleryId, val progress: BackupProgress) : Status()
    data class Rename(val itemId: GalleryId) : Status()
    data object Error : Status()
  }

  sealed class Event {
    data object NetworkError : Event()
    data object NoSpaceRemaining : Event()
  }

  suspend fun signOut()
  suspend fun signIn()

  suspend fun silentSignIn()
  val providerAuthState: Flow<ProviderAuthStatus?>

  val backupStatus: Flow<Status?>

  val backupEvents: EventFlow<Event>

  suspend fun runBackup(drawings: List<DrawingToBackup>)

  suspend fun backupNameChange(drawingId: GalleryId, newName: String, isFolder: Boolean)

  /**
   * The parent is a plain String rather than a GalleryId, unlike the old, new and child ids.
   */
  data class RepointFolder(
    val oldId: GalleryId,
    val newId: GalleryId,
    val childIds: List<GalleryId>,
    val parentId: String,
  )

  suspend fun repointFolders(repoints: List<RepointFolder>): Boolean

  data class BackupProgress(
    val current: Int,
    val total: Int,
  )

  data class BackupFolders(
    val projectsFolder: String,
    val remoteFolderName: String,
  )
}
