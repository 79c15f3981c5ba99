package com.dalvavel.concepts.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dalvavel.concepts.R
import com.dalvavel.concepts.backup.BackupViewModel
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions.launchWithStackTrace
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.core.ui.GalleryElements
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.gallery.GalleryRepository.RenameFolderResult
import com.dalvavel.concepts.gallery.view.DrawingOptionsPopupView
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.filesystem.validateFileName
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.utility.MutableEventFlow
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

class GalleryViewModel private constructor(
    application: Application,
    private val galleryRepo: GalleryRepository,
    private val backupViewModel: BackupViewModel?,
    private val analytics: Analytics,
) : AndroidViewModel(application)
    , GalleryElements.Listener
    , DrawingOptionsPopupView.DrawingOptionsListener {

    private val _events = MutableEventFlow<Event>()

    // Starts enabled. onDrawingTapped clears it while drawing properties load.
    private val _uiEnabled = MutableStateFlow(true)

    // Holds the last deleted folder so restoreLastDeletedFolder can undo it; null means there is
    // nothing to undo.
    private var lastFolderDeleted: LastFolderDeleted? = null

    private lateinit var _selectedFolder: MutableStateFlow<SelectedFolder?>

    private lateinit var _longPressedElement: MutableStateFlow<LongPressedElement?>

    // Holds the last trashed drawing for restoreLastDeletedDrawing; null means there is nothing to
    // undo.
    private var lastDrawingDeleted: LastDrawingDeleted? = null

    private fun onGroupedFolderLongTapped(source: ProjectSource, folderId: GalleryId) {
        if (sourcesBusy(source)) return

        _events.add(Event.ShowGroupedFolderOptions(source, folderId))
    }

    private fun onFolderHeadingLongTapped(source: ProjectSource, folderId: GalleryId) {
        if (sourcesBusy(source)) {
            return
        }
        _events.add(Event.ShowCurrentFolderOptions(source, folderId))
    }

    private fun onDrawingTapped(source: ProjectSource, drawingId: GalleryId, drawingName: String) {
        Timber.d("onDrawingTapped $source id:$drawingId name:$drawingName")
        when (source) {
            ProjectSource.Trash -> _events.add(Event.RestoreOrDeleteDrawing(drawingId, drawingName))
            else -> viewModelScope.launchWithStackTrace {
                if (!validateDiskSpaceRemaining(source)) {
                    return@launchWithStackTrace
                }
                // UI stays disabled until the drawing properties have been fetched
                _uiEnabled.value = false
                try {
                    // A null result opens nothing and sends no event.
                    galleryRepo.fetchDrawingProperties(drawingId)?.apply {
                        openDrawing(
                            isNew = false,
                            autoOpened = false,
                            source,
                            folderId = this.folderId,
                            drawingId = drawingId,
                            drawingName = this.drawingName
                        )
                    }
                } catch (ex: Exception) {
                    // After a failed fetch, the selected folder, if any, is refreshed so the
                    // gallery matches the repository again.
                    _selectedFolder.value?.apply {
                        onFolderUpdated(folder.source, folder.id)
                    }
                    Timber.e(ex)
                }
                // Re-enabled on every path that disabled it, including a null result or a caught
                // exception; the early disk-space return happens before the UI is disabled.
                _uiEnabled.value = true
            }
        }
    }

    private fun onFolderTapped(source: ProjectSource, folderId: GalleryId, folderName: String) {
        when (source) {
            ProjectSource.Trash -> _events.add(Event.RestoreOrDeleteTrashFolder(folderId, folderName))
            else -> setFolderActive(source, folderId)
        }
    }

    fun renameFolder(source: ProjectSource, folderId: GalleryId, newName: String) {
        // The name is checked before any repository call, and rejected characters go back in the
        // error event.
        val so = validateFileName(newName)
        if (so.isValid) {
            viewModelScope.launchWithStackTrace {
                // A successful rename reaches backup only when a BackupViewModel was supplied.
                when (val result: RenameFolderResult = galleryRepo.renameFolder(source, folderId, newName)) {
                    is RenameFolderResult.FolderExists -> _events.add(Event.Info(R.string.rename_folder_exists))
                    is RenameFolderResult.Success ->
                        backupViewModel?.backupFolderNameChanged(folderId, newName)

                    is RenameFolderResult.Error -> _events.add(Event.Error(R.string.rename_folder_failed))
                }
            }
        } else {
            _events.add(Event.Error(R.string.invalid_file_name, so.invalidChars))
        }
    }

    private fun openDrawing(
        isNew: Boolean,
        autoOpened: Boolean,
        projectSource: ProjectSource,
        folderId: GalleryId,
        drawingId: GalleryId,
        drawingName: String,
        url: String? = null,
        importPath: ImportPath? = null,
        delayMs: Long = 0,
    ) {
        // Logged synchronously, before the open event is queued in the coroutine.
        analytics.logEvent(if (isNew) AnalyticsEvent.DRAWING_NEW else AnalyticsEvent.DRAWING_EDIT)
        viewModelScope.launchWithStackTrace {
            _events.add(Event.OpenDrawing(
                projectSource,
                folderId = folderId,
                drawingId = drawingId,
                drawingName = drawingName,
                isNew = isNew,
                importPath = importPath,
                isAutoopened = autoOpened,
                url = url,
                delayMs = delayMs,
            ))
        }
    }

    private fun onFolderLongTapped(source: ProjectSource, parentId: GalleryId, folderId: GalleryId) {
        if (sourcesBusy(source)) return // disallow long press when another operation in progress

        // The element is recorded before the source check, so Trash folders are tracked even
        // though no options are shown.
        _longPressedElement.value = LongPressedElement.Folder(source, parentId, folderId)

        when (source) {
            ProjectSource.LocalPrivate,
            ProjectSource.LocalPublic,
            ProjectSource.GDrive,
            -> _events.add(Event.ShowFolderOptions(source, folderId))

            ProjectSource.Trash -> {
                //we don't support folder long press for now
            }
        }
    }

    fun onSidePanelFolderLongTapped(source: ProjectSource, folderId: GalleryId) {
        Timber.d("sidePanelFolderLongTapped $folderId")
        if (sourcesBusy(source)) return
        _events.add(Event.ShowSidePanelFolderOptions(source, folderId))
        _longPressedElement.value = LongPressedElement.SidePanelFolder(source, folderId)
    }

    private fun onDrawingLongTapped(projectSource: ProjectSource, folderId: GalleryId, drawingId: GalleryId) {
        // Unlike folder long presses, this does not check sourcesBusy, and it records the element
        // for Trash too.
        _longPressedElement.value = LongPressedElement.Drawing(projectSource, folderId, drawingId)
        Timber.d("drawingLongTapped: $folderId $drawingId")

        when (projectSource) {
            ProjectSource.Trash -> {
                //we don't support drawing long press for trash for now
            }

            else -> _events.add(Event.ShowDrawingOptions(projectSource, folderId, drawingId))
        }
    }

    private fun onFolderUpTapped(projectSource: ProjectSource, goToFolderId: GalleryId) {
        // The empty name only reaches the Trash branch; setFolderActive takes only the source and
        // id.
        onFolderTapped(projectSource, goToFolderId, "")
    }

    fun restoreLastDeletedDrawing() {
        // Does nothing unless a drawing deletion was recorded.
        lastDrawingDeleted?.trashedDrawingId?.let(::confirmRestoreTrashDrawing)
    }

    fun restoreLastDeletedFolder() {
        // An empty deleted folder is recreated under its old parent with an empty description, not
        // restored from Trash.
        when (val data = lastFolderDeleted) {
            is LastFolderDeleted.Empty -> {
                createFolder(
                    source = data.projectSource,
                    parentId = data.parentId,
                    name = data.folderName,
                    description = ""
                )
            }

            is LastFolderDeleted.TrashedFolder -> confirmRestoreTrashFolder(data.trashedFolderId)
            null -> Unit
        }
    }

    fun confirmRestoreTrashDrawing(drawingId: GalleryId) {
        viewModelScope.launchWithStackTrace {
            // If the drawing has no trash source, nothing is restored.
            val source = galleryRepo.trashSource(drawingId) ?: return@launchWithStackTrace
            if (!validateDiskSpaceRemaining(source)) {
                return@launchWithStackTrace
            }

            // Both the drawing's own source and Trash are marked busy, because a restore changes
            // both.
            inBusySuspendBlock(arrayOf(source, ProjectSource.Trash)) {
                restoreTrashedDrawing(drawingId)
            }
        }
    }

}
