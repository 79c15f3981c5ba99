package com.dalvavel.concepts.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions.launchWithStackTrace
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.core.ui.GalleryElements
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.gallery.view.DrawingOptionsPopupView
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.utility.MutableEventFlow
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

class GalleryViewModel(
    application: Application,
    private val galleryRepo: GalleryRepository,
    private val analytics: Analytics
) : AndroidViewModel(application),
    DrawingOptionsPopupView.DrawingOptionsListener,
    GalleryElements.Listener {

    // region internal

    private var _selectedFolder: MutableStateFlow<SelectedFolder?> = MutableStateFlow(null)
    // endregion

    // region public API

    fun confirmDeleteTrashDrawing(drawingId: GalleryId) {
        // The job runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launchWithStackTrace {
            galleryRepo.deleteDrawingPermanently(drawingId)
        }
    }

    fun confirmRestoreTrashFolder(folderId: GalleryId) {
        Timber.d("confirmRestoreTrashFolder $folderId")
        viewModelScope.launchWithStackTrace {
            val source = galleryRepo.trashSource(folderId)
            if (source != null) {
                // Both the folder's source and Trash are passed to the busy block because
                // restoring touches both. If trashSource returns null, nothing is restored and
                // nothing is reported.
                inBusySuspendBlock(arrayOf(source, ProjectSource.Trash)) {
                    restoreTrashFolderBusy(folderId)
                }
            }
        }
    }

    fun confirmDeleteTrashFolder(folderId: GalleryId) {
        viewModelScope.launchWithStackTrace {
            galleryRepo.deleteFolderPermanently(folderId)
        }
    }

    // [DrawingOptionsPopupView.DrawingOptionsListener] implementation

    override fun deleteDrawing(projectSource: ProjectSource, folderId: GalleryId, drawingId: GalleryId) {
        // Popups are dismissed at once, before the delete coroutine starts.
        _events.add(Event.DismissPopups)
        viewModelScope.launchWithStackTrace {
            // The drawing's source and Trash are both held busy, because the delete touches both.
            inBusySuspendBlock(arrayOf(projectSource, ProjectSource.Trash)) {
                deleteDrawingBusy(projectSource, folderId, drawingId)
            }
        }
    }

    override fun deleteFolder(projectSource: ProjectSource, folderId: GalleryId) {
        _events.add(Event.DismissPopups)
        viewModelScope.launchWithStackTrace {
            // The same pairing as for drawings: the folder's source plus Trash.
            inBusySuspendBlock(arrayOf(projectSource, ProjectSource.Trash)) {
                deleteFolderBusy(projectSource, folderId)
            }
        }
    }

    override fun renameDrawing(drawingId: GalleryId) {
        _events.add(Event.DismissPopups)
        // Dismiss is queued before the edit event, so listeners always see it first.
        _events.add(Event.EditDrawingName(drawingId))
    }

    override fun renameFolderMainPanel(folderId: GalleryId) {
        _events.add(Event.DismissPopups)
        _events.add(Event.EditFolderNameMainPanel(folderId))
    }

    override fun renameFolderSidePanel(projectSource: ProjectSource, folderId: GalleryId) {
        _events.add(Event.DismissPopups)
        _events.add(Event.EditFolderNameSidePanel(folderId))
    }

    override fun renameFolderHeadingMainPanel() {
        _events.add(Event.DismissPopups)
        _events.add(Event.EditFolderNameMainHeading)
    }

    override fun renameGroupedFolderMainPanel(folderId: GalleryId) {
        _events.add(Event.DismissPopups)
        _events.add(Event.EditFolderNameGrouped(folderId))
    }
    // endregion

    // region private

    private val _events = MutableEventFlow<Event>()

    private var lastFolderDeleted: LastFolderDeleted? = null

    /**
     * Nothing is deleted if the folder name can't be found. The name is read first because it is
     * kept in LastFolderDeleted.Empty.
     */
    private suspend fun deleteFolderConfirmed(source: ProjectSource, folderId: GalleryId) {
        val folderName = galleryRepo.folderName(source, folderId)
        if (folderName == null) {
            Timber.e("Failed to find folder name of $folderId")
            return
        }
        val parentIds = galleryRepo.parentFolderId(
            folderId
        )!!
        val result = galleryRepo.deleteFolder(source, folderId)
        if (result is GalleryRepository.DeleteFolderResult.Success) {
            // If the active folder is deleted, selection falls back to the source's root.
            if (folderId == _selectedFolder.value!!.folder.id) {
                // Fall back to the root folder of the source when the selected folder was deleted
                setFolderActive(source, GalleryId(source))
            }
            // With no newId, the source, parent id and name are recorded. Otherwise only the
            // trashed folder's id is kept.
            lastFolderDeleted = if (result.newId == null) {
                LastFolderDeleted.Empty(
                    source,
                    parentIds.second,
                    folderName
                )
            } else {
                LastFolderDeleted.TrashedFolder(folderId)
            }
            _events.add(Event.FolderDeleted(folderId))

            analytics.logEvent(AnalyticsEvent.FOLDER_TRASHED)
        } else {
            Timber.e("Failed to delete folder")
        }
    }
    // endregion

}
