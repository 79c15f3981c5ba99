package com.dalvavel.concepts.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions.launchWithStackTrace
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.core.AnalyticsEvent.DRAWING_MOVED
import com.dalvavel.concepts.core.AnalyticsEvent.FOLDER_MOVED
import com.dalvavel.concepts.core.ui.GalleryElements
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.gallery.GalleryRepository.GalleryMoveResult.Error
import com.dalvavel.concepts.gallery.GalleryRepository.GalleryMoveResult.NoPermission
import com.dalvavel.concepts.gallery.GalleryRepository.GalleryMoveResult.NothingToMove
import com.dalvavel.concepts.gallery.GalleryRepository.GalleryMoveResult.Success
import com.dalvavel.concepts.gallery.MoveItemSource
import com.dalvavel.concepts.gallery.SidePanelIndex
import com.dalvavel.concepts.gallery.model.SearchState
import com.dalvavel.concepts.gallery.view.DrawingOptionsPopupView
import com.dalvavel.concepts.gallery.view.SearchResultsPanel
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.ProjectSource.GDrive
import com.dalvavel.concepts.storage.ProjectSource.LocalPrivate
import com.dalvavel.concepts.storage.ProjectSource.LocalPublic
import com.dalvavel.concepts.storage.ProjectSource.Trash
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.utility.MutableEventFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Work started from the public entry points runs on viewModelScope, so it is cancelled when the
 * view model is cleared.
 */
class GalleryViewModel(
    application: Application,
    private val galleryRepo: GalleryRepository,
    private val analytics: Analytics
) : AndroidViewModel(application), DrawingOptionsPopupView.DrawingOptionsListener, GalleryElements.Listener {

    private val _searchData = MutableStateFlow<SearchState>(SearchState.None)

    // -- Api -----------------------------------------------------------------------------------

    fun createFolder(name: String, description: String) {
        Timber.i("createFolder: $name $description")
        // The new folder goes into the source and folder currently being shown.
        val data = currentFolder()
        createFolder(data.source, data.id, name, description)
    }

    private fun createFolder(source: ProjectSource, parentId: GalleryId, name: String, description: String) {
        viewModelScope.launchWithStackTrace {
            createFolderBlock(source, parentId, name, description, this@GalleryViewModel)
        }
    }

    fun createProjectAndMoveDrawing(destSource: ProjectSource, name: String, moveDrawingSource: MoveItemSource.Concepts) {
        Timber.i("createProjectAndMoveDrawing: $destSource -> $moveDrawingSource")
        viewModelScope.launchWithStackTrace {
            // The new project is created at the root of destSource with an empty description. The
            // move runs in the same coroutine, so it starts only after the folder exists and uses
            // its returned id.
            val id = galleryRepo.createFolder(destSource, GalleryId(destSource), name, "")

            val result = galleryRepo.moveDrawing(moveDrawingSource.source, moveDrawingSource.parentId, moveDrawingSource.elementId, destSource, id, true)
            handleMoveResult(result, DRAWING_MOVED)
        }
    }

    /**
     * Only Success is logged to analytics. Error and NoPermission show an error message to the
     * user, and NothingToMove ends silently with neither.
     */
    private fun handleMoveResult(moveResult: GalleryRepository.GalleryMoveResult, analyticsEvent: AnalyticsEvent) {
        when (moveResult) {
            Success -> analytics.logEvent(analyticsEvent)
            Error -> _events.add(Event.Error(R.string.error_failed_to_move))
            NoPermission -> _events.add(Event.Error(R.string.error_failed_to_move_no_permission))
            NothingToMove -> {
            } // Do nothing
        }
    }

    /**
     * This is a suspend function, so it runs in the caller's coroutine rather than launching its
     * own.
     */
    internal suspend fun moveFolder(
        moveItemSource: MoveItemSource.Concepts,
        destinationFolder: SidePanelIndex
    ) {
        Timber.i("moveFolder: $moveItemSource -> $destinationFolder")

        // can't move into itself
        if (moveItemSource.source == destinationFolder.source && moveItemSource.elementId == destinationFolder.folderId) {
            // Moving a folder onto itself returns silently, with no error event and no analytics.
            return
        }

        when (destinationFolder.source) {
            // Dropping onto Trash is treated as an already confirmed delete, so no further prompt
            // is shown here.
            Trash -> deleteFolderConfirmed(moveItemSource.source, moveItemSource.elementId)
            GDrive -> TODO()
            LocalPrivate,
            LocalPublic -> {
                when (moveItemSource.source) {
                    // A trash restore returns no result, so no error event or analytics follows
                    // it.
                    Trash -> galleryRepo.restoreTrashFolder(
                        moveItemSource.elementId,
                        Pair(destinationFolder.source, destinationFolder.folderId)
                    )
                    GDrive -> TODO()
                    LocalPrivate,
                    LocalPublic -> {
                        val moveResult = galleryRepo.moveFolderExternal(
                            moveItemSource.source,
                            moveItemSource.elementId,
                            destinationFolder.source,
                            destinationFolder.folderId
                        )
                        handleMoveResult(moveResult, FOLDER_MOVED)
                    }
                }
            }
        }
    }

    /**
     * Drawings moved from Trash are restored, not moved. Drawings moved to Trash are deleted.
     */
    internal suspend fun moveDrawing(
        movedItem: MoveItemSource.Concepts,
        destinationFolder: SidePanelIndex
    ) {
        Timber.i("moveDrawing: $movedItem -> $destinationFolder")
        when (destinationFolder.source) {
            Trash -> deleteDrawingConfirmed(movedItem.source, movedItem.parentId, movedItem.elementId)
            GDrive -> TODO()
            LocalPrivate,
            LocalPublic -> {
                when (movedItem.source) {
                    GDrive -> TODO()
                    LocalPrivate,
                    LocalPublic -> {
                        val result = galleryRepo.moveDrawing(
                            movedItem.source,
                            movedItem.parentId,
                            movedItem.elementId,
                            destinationFolder.source,
                            destinationFolder.folderId,
                            true
                        )
                        handleMoveResult(result, DRAWING_MOVED)
                    }
                    // Only the destination folder id is passed here. The destination source is
                    // not.
                    Trash -> galleryRepo.restoreTrashDrawing(
                        movedItem.elementId,
                        destinationFolder.folderId
                    )
                }
            }
        }
    }

    fun onSearchResultTapped(event: SearchResultsPanel.Event) {
        // The search state is reset before the coroutine starts, so the results panel is cleared
        // even if handling the tapped result fails or is cancelled.
        _searchData.update { SearchState.None }
        viewModelScope.launchWithStackTrace {
            onSearchResultTappedBlock(event, this@GalleryViewModel)
        }
    }

    private fun createDrawing(inFolderSource: ProjectSource,
                              inFolderId: GalleryId,
                              importPath: ImportPath,
                              autoOpen: Boolean,
                              name: String) {
        viewModelScope.launchWithStackTrace {
            when (val result = galleryRepo.createDrawing(inFolderSource, inFolderId, name)) {
                is GalleryRepository.CreateDrawingResult.ErrorUnknown -> {
                    _events.add(
                        Event.Error(
                            R.string.error_failed_create_new_file
                        )
                    )
                }
                is GalleryRepository.CreateDrawingResult.ErrorLowDiskSpace -> _events.add(Event.ErrorLowDiskSpace)
                is GalleryRepository.CreateDrawingResult.CreatedDrawing -> {
                    // With autoOpen false, a successful creation emits nothing.
                    if (autoOpen) {
                        openDrawing(true, true, inFolderSource, result.folderId, result.drawingId, result.drawingName, importPath = importPath)
                    }
                }
            }
        }
    }

    // -- Events --------------------------------------------------------------------------------

    private val _events = MutableEventFlow<Event>()
}
