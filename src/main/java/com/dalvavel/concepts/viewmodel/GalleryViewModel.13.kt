package com.dalvavel.concepts.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.dalvavel.concepts.backup.BackupFileVersion
import com.dalvavel.concepts.backup.BackupViewModel
import com.dalvavel.concepts.core.ui.GalleryElements
import com.dalvavel.concepts.gallery.view.DrawingOptionsPopupView
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.DrawingBackupState
import com.dalvavel.concepts.storage.model.GalleryDrawing
import com.dalvavel.concepts.storage.model.GalleryId
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class GalleryViewModel(private val app: Application, private var autoOpenDrawing: Pair<ProjectSource, GalleryId>? = null, private val backupViewModel: BackupViewModel? = null): AndroidViewModel(app), DrawingOptionsPopupView.DrawingOptionsListener, GalleryElements.Listener {

    // events are side-effects triggered in the UI
    sealed class Event(
            val id: String = UUID.randomUUID().toString(),
            val isBreadcrumb: Boolean = true) {
        /**
         * Every event gets a fresh random id when created, but data class equality ignores it, so
         * two ErrorMsg events with the same text are equal yet carry different ids.
         */
        data class ErrorMsg(val msg: String) : Event()
        data class Error(val msgResId: Int, val extra: String? = null) : Event()
        data class FileDroppedFailed(val errorMsgResId: Int) : Event()
        data object ErrorLowDiskSpace : Event()
        data class FolderDeleted(val folderId: GalleryId) : Event()
        data object EditFolderNameMainHeading : Event()
        data class EditFolderNameGrouped(val folderId: GalleryId) : Event()
        data class EditFolderNameMainPanel(val folderId: GalleryId) : Event()
        data class EditFolderNameSidePanel(val folderId: GalleryId) : Event()
        data class EditDrawingName(val drawingId: GalleryId) : Event()
        data object DrawingDeleted : Event()
        data object CheckForGalleryInterstitialOnDrawingClose : Event()
        data class AutoOpenDrawing(val autoOpenDrawing: Pair<ProjectSource, GalleryId>) : Event()
        data object DismissPopups : Event()
    }
    private var queuedScrollToDrawing: GalleryId? = null
    /**
     * Checked in order: an inactive backup wins, then an in-progress backup of this exact drawing,
     * and any other drawing falls through to the stored lookup.
     */
    private suspend fun drawingBackupState(backupStatus: BackupViewModel.State, child: GalleryDrawing): DrawingBackupState =
        if (backupStatus is BackupViewModel.State.Inactive) {
            DrawingBackupState.BackupNotActive
        } else if (backupStatus is BackupViewModel.State.BackingUp && backupStatus.drawingId == child.id) {
            DrawingBackupState.BackingUp
        } else {
            // With no backup view model there is nothing to query, so the drawing is shown as not
            // under backup.
            if (backupViewModel == null) {
                DrawingBackupState.BackupNotActive
            } else {
                // Keyed on id plus versionId, so a drawing edited since its last backup reports
                // NotBackedUp.
                if (backupViewModel.isBackedUp(BackupFileVersion(child.id, child.versionId))) {
                    DrawingBackupState.BackedUp
                } else {
                    DrawingBackupState.NotBackedUp
                }
            }
        }

    private val _sidePanelVisibility: MutableStateFlow<SidePanelVisibility>
    fun mainPanelTapped() {
        val current = _sidePanelVisibility.value
        // A tap closes the side panel only when it overlaps the main panel; a side-by-side panel
        // stays open.
        if (current.sidePanelOpen && current.showOverlapping) {
            _sidePanelVisibility.update { it.copy(sidePanelOpen = false) }
        }
    }

    fun clearQueuedDrawingScroll() {
        queuedScrollToDrawing = null
    }

}
