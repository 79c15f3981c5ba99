package com.dalvavel.concepts.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions.launchWithStackTrace
import com.dalvavel.concepts.core.ui.GalleryElements
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.gallery.MoveItemSource
import com.dalvavel.concepts.gallery.TopLevelFolder
import com.dalvavel.concepts.gallery.dragdrop.GalleryDropTarget
import com.dalvavel.concepts.gallery.view.DrawingOptionsPopupView
import com.dalvavel.concepts.prefs.SharedPrefs
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.utility.MutableEventFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

class GalleryViewModel(application: Application) : AndroidViewModel(application),
    DrawingOptionsPopupView.DrawingOptionsListener,
    GalleryElements.Listener {

    companion object {
        /**
         * Changing this key orphans every zoom level already saved.
         */
        private const val KeyZoomLevel = "KeyZoomLevel"
    }

    private var autoOpenDrawing: Pair<ProjectSource, GalleryId>? = null
    private var showSearchStateModal: Boolean = false

    internal lateinit var galleryRepo: GalleryRepository

    private lateinit var userPrefs: SharedPrefs

    private lateinit var _events: MutableEventFlow<Event>
    private lateinit var _zoomLevel: MutableStateFlow<Int>

    private lateinit var _sidePanelVisibility: MutableStateFlow<SidePanelVisibility>
    internal lateinit var _selectedFolder: MutableStateFlow<SelectedFolder?>


    internal lateinit var _topLevelFolderData: MutableStateFlow<Map<ProjectSource, List<TopLevelFolder>>>

    // Marks the sources busy while the block runs
    private suspend fun inBusySuspendBlock(
        sources: Array<ProjectSource>,
        block: suspend () -> Unit,
    ) {
        // The same list is passed to both calls, so exactly the sources marked busy here are the
        // ones cleared afterwards.
        val sourcesList = sources.toList()
        setBusy(true, sourcesList)
        block()
        setBusy(false, sourcesList)
    }

    suspend fun isValidMoveLocation(
        dropDestination: GalleryDropTarget.Folder,
        source: ProjectSource,
        folderId: GalleryId,
    ): Boolean = galleryRepo.isValidMoveLocation(
        dropDestination.projectSource,
        dropDestination.folderId,
        source,
        folderId
    )

    fun moveToFolder(
        destination: ProjectSource,
        destinationFolderId: GalleryId,
        sourceItem: MoveItemSource.Concepts
    ) {
        Timber.d("moveToFolder: $sourceItem -> $destination [$destinationFolderId]")
        // The move is skipped outright if either end is busy. While the move runs, both ends are
        // marked busy so other moves touching them are rejected.
        if (sourcesBusy(destination, sourceItem.source)) {
            return
        }

        viewModelScope.launchWithStackTrace {
            inBusySuspendBlock(arrayOf(destination, sourceItem.source)) {
                galleryRepo.moveFile(
                    targetSource = destination,
                    targetFolderId = destinationFolderId,
                    fileSource = sourceItem,
                )
            }
        }
    }

    fun onFolderUpdated(source: ProjectSource, folderId: GalleryId) {
        viewModelScope.launchWithStackTrace {
            onFolderUpdatedBlock(source, folderId)
        }
    }

    private suspend fun onFolderUpdatedBlock(source: ProjectSource, folderId: GalleryId) {
        // This is a per-source re-entry guard. An update that arrives for a source while one is
        // already running is dropped, not queued, and the flag is cleared at the end.
        with(_sourceState) {
            val modList = computeIfAbsent(source) { MutableStateFlow(false) }
            if (modList.value) {
                return
            } else {
                modList.value = true
            }
        }

        val topLevelFolder = galleryRepo.fetchFolderDetails(source, folderId)
        updateSidePanelData(source)

        // Fallback: if the current folder no longer exists, take the user to the root
        // folder, otherwise refresh
        val currentFolder = currentFolder()
        // A filter on the current source takes priority: the selected folder is cleared instead of
        // being checked for deletion.
        if (galleryRepo.dataOf(currentFolder.source).hasFilter) {
            _selectedFolder.update { it?.copy(folder = null) }
            _events.add(Event.SelectedFolderChanged)
        } else if (
            currentFolder.id == folderId &&
            currentFolder.source.canBeMissing && topLevelFolder == null
        ) {
            _selectedFolder.update { it?.copy(folder = null) }
            _events.add(Event.OpenPrivateFolders(currentFolder.id))
        } else {
            // Both comparisons are always evaluated. The header refresh happens only when the
            // updated folder is the one currently shown.
            if ((currentFolder.source == source) and (currentFolder.id == folderId)) {
                folderHeaderUpdated()
            }
            _events.add(Event.SelectedFolderChanged)
        }
        // The !! cannot fail because computeIfAbsent above always inserted an entry for this
        // source.
        _sourceState[source]!!.value = false
    }

    fun enablePublicFolder() {
        Timber.i("enablePublicFolder")
        viewModelScope.launchWithStackTrace {
            galleryRepo.updateAvailabilities()
            galleryRepo.scanSource(ProjectSource.LocalPublic)
        }
    }

    /**
     * Refresh the data in the side panel corresponding to the [sourceChanged].
     */
    private suspend fun updateSidePanelData(sourceChanged: ProjectSource) {
        // MutableStateFlow.update may rerun this lambda if another writer changes the map
        // meanwhile, so the repository call can run more than once per refresh.
        _topLevelFolderData.update {
            val modifiedListMap = it.toMutableMap()
            val newFolderList = galleryRepo.updateSidePanelData(sourceChanged)
            modifiedListMap[sourceChanged] = newFolderList
            modifiedListMap.toMap()
        }
    }

    suspend fun autoOpenDrawing(projectSource: ProjectSource, drawingId: GalleryId) {
        Timber.i("autoOpenDrawing: $projectSource, $drawingId")
        // The pending request is cleared first, so it is consumed once even when disk space is
        // short, no properties are found, or loading throws.
        autoOpenDrawing = null

        if (!validateDiskSpaceRemaining(projectSource)) {
            return
        }

        try {
            galleryRepo.fetchDrawingProperties(drawingId)?.let {
                Timber.d("..$it")
                openDrawing(
                    openExisting = false,
                    isGalleryItem = true,
                    source = projectSource,
                    inFolderSource = it.folderId,
                    drawingId = it.drawingId,
                    name = it.drawingName,
                    tempTotalLoadTime = 10
                )
            }
        } catch (e: Exception) {
            // Errors are logged and swallowed; the gallery stays open without the drawing.
            Timber.e(e)
        }
    }

    /**
     * Besides returning the result, this also emits ErrorLowDiskSpace when space is short.
     */
    fun hasDiskSpaceRemaining(): Boolean = validateDiskSpaceRemaining(currentFolder().source)

    // Emits ErrorLowDiskSpace when the storage for the source runs low
    internal fun validateDiskSpaceRemaining(projectSource: ProjectSource): Boolean {
        val result = galleryRepo.checkMinDiskSpaceIsAvailable(projectSource)
        if (!result) {
            _events.add(Event.ErrorLowDiskSpace)
        }
        return result
    }

    fun showSearchStateModal(showSearchStateModal: Boolean) {
        this.showSearchStateModal = showSearchStateModal
    }

    fun setAutoOpenDrawing(projectSource: ProjectSource, drawingId: GalleryId) {
        autoOpenDrawing = projectSource to drawingId
    }

    fun zoomLevelChanged(columns: Int, save: Boolean = false) {
        // The flow always updates. The value is persisted only when save is true, so unsaved
        // levels are lost when the view model goes away.
        _zoomLevel.update { columns }

        if (save) {
            userPrefs.saveInt(KeyZoomLevel, columns)
        }
    }

    fun toggleSidebarTapped() {
        _sidePanelVisibility.update {
            it.copy(
                sidePanelOpen = !getCurrentSidebarState().sidePanelOpen,
                userToggled = true,
            )
        }
    }

    fun createDrawing(autoOpen: Boolean, name: String, importPath: ImportPath? = null) {
        Timber.i("createDrawing: $importPath, $autoOpen, $name")
        userPrefs.drawingCreated()

        // With no folder selected, the drawing goes into the LocalPrivate root.
        val (source, id) = _selectedFolder.value?.folder?.let { it.source to it.id }
            ?: (ProjectSource.LocalPrivate to GalleryId(ProjectSource.LocalPrivate))
        createDrawing(
            inFolderSource = source,
            inFolderId = id,
            importPath = importPath,
            autoOpen = autoOpen,
            name = name
        )
    }
}
