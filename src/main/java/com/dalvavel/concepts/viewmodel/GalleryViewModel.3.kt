package com.dalvavel.concepts.viewmodel

import android.app.Application
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.AndroidViewModel
import com.dalvavel.concepts.R
import com.dalvavel.concepts.backup.BackupViewModel
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.core.ResourceType
import com.dalvavel.concepts.core.ui.GalleryElements
import com.dalvavel.concepts.gallery.FolderData
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.gallery.SidePanelSourceAvailability
import com.dalvavel.concepts.gallery.analytics.GallerySearchAnalytics
import com.dalvavel.concepts.gallery.dragdrop.GalleryDropTarget
import com.dalvavel.concepts.gallery.model.SearchState
import com.dalvavel.concepts.gallery.view.DrawingOptionsPopupView
import com.dalvavel.concepts.gallery.view.ScreenSize
import com.dalvavel.concepts.importsupport.ImportExport
import com.dalvavel.concepts.importsupport.MediaImportController
import com.dalvavel.concepts.prefs.SharedPrefs
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.SidePanelDao
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.utility.DateGetter
import com.dalvavel.concepts.utility.MutableEventFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

class GalleryViewModel(
        application: Application,
        @VisibleForTesting
        internal val galleryRepo: GalleryRepository,
        sharedPrefs: SharedPrefs,
        sidePanelWidth: SidePanelWidth,
        sidePanelDao: SidePanelDao,
        backupViewModel: BackupViewModel,
        importExport: ImportExport,
        @VisibleForTesting
        internal val analytics: Analytics,
        internal val gallerySearchAnalytics: GallerySearchAnalytics,
        dateGetter: DateGetter = DateGetter(),
        searchDebounceMillis: Long = 100L,
        @VisibleForTesting
        inMultiwindowMode: Boolean = false,
        @VisibleForTesting
        ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : AndroidViewModel(application),
        DrawingOptionsPopupView.DrawingOptionsListener,
        GalleryElements.Listener {

    /**
     * Reading this before _zoomLevel is assigned throws UninitializedPropertyAccessException, as
     * do the lateinit flows below.
     */
    val zoomLevel
        get() = _zoomLevel.value
    private var engineGalleryElements: GalleryElements? = null
    lateinit var sidePanelVisibility: StateFlow<SidePanelVisibility>
        private set
    lateinit var drawingsCountFlow: StateFlow<Int>
        private set
    lateinit var longPressedElement: StateFlow<LongPressedElement?>
        private set
    lateinit var selectedFolder: Flow<SelectedFolder?>
        private set
    lateinit var addButtonEnabled: Flow<Boolean>
        private set
    lateinit var searchDataFlow: Flow<Pair<SearchState, Boolean>>
        private set
    lateinit var events: Flow<Event>
        private set
    lateinit var headerBarState: Flow<HeaderBarState>
        private set
    lateinit var fileSystemReady: Flow<Boolean>
        private set
    lateinit var sidePanelData: Flow<SidePanelData>
        private set
    lateinit var mainPaneProjects: Flow<Pair<MainPaneState, GalleryId>>
        private set

    var inMultiwindowMode: Boolean = inMultiwindowMode
        private set
    private var pendingStartupAction: StartupEvent? = null

    @VisibleForTesting
    internal lateinit var _events: MutableEventFlow<Event>
        private set
    @VisibleForTesting
    private lateinit var _zoomLevel: MutableStateFlow<Int>
    @VisibleForTesting
    private lateinit var _screenSize: MutableStateFlow<ScreenSize>

    @VisibleForTesting
    internal lateinit var _selectedFolder: MutableStateFlow<SelectedFolder?>

    @VisibleForTesting
    private lateinit var fileTypePriorityOrder: List<ResourceType>


    internal fun updateSearchAnalytics(searchState: SearchState) {
        when (searchState) {
            // Only completed searches with results are reported. Focus and in-progress states are
            // not logged.
            SearchState.None, SearchState.Focused, is SearchState.Searching -> Unit
            is SearchState.Results -> {
                gallerySearchAnalytics.searchUpdated(searchState.query, searchState.sourceResults.size)
            }
        }
    }

    fun setSearchElements(engineGalleryElements: GalleryElements) {
        // Only the first GalleryElements instance is registered, and later calls are ignored.
        // onChanged() runs once so the current elements are read without waiting for a change
        // notification.
        if (this.engineGalleryElements == null) {
            this.engineGalleryElements = engineGalleryElements.apply {
                addListener(this@GalleryViewModel)
            }
            onChanged()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Unregistering stops the engine elements from calling back into, and holding, this
        // cleared view model.
        engineGalleryElements?.removeListener(this)
        engineGalleryElements = null
    }

    suspend fun handleImportReadSuccess(dropTarget: GalleryDropTarget.Folder?, events: List<MediaImportController.Event.ImportReadSuccess>) {
        // the event whose type comes first in fileTypePriorityOrder wins
        val highestPriorityEvent = events.minByOrNull {
            // A type missing from fileTypePriorityOrder gets index -1 and so ranks ahead of every
            // listed type. The non-null assertion means an empty events list throws. Example: with
            // the order [Image, Document], a drop of one Document and one Image picks Image.
            fileTypePriorityOrder.indexOf(it.resourceType)
        }!!
        val highestPriorityType = highestPriorityEvent.resourceType
        // Only one resource type is processed per drop. Events of any other type are logged and
        // dropped.
        val filteredEvents = if (events.all { it.resourceType == highestPriorityType }) {
            events
        } else {
            Timber.w("Can't process more than one input type at once, choosing $highestPriorityType")
            events.filter { it.resourceType == highestPriorityType }
        }
        when (highestPriorityType) {
            // For these types only the single winning event is imported and opened, even if
            // several files of that type were dropped.
            ResourceType.Object, ResourceType.Image, ResourceType.PDF -> {
                handleImportReadSuccess(dropTarget, highestPriorityEvent, true)
            }
            ResourceType.Document -> {
                // Each document is imported separately and none is auto-opened.
                filteredEvents.forEach { singleEvent ->
                    handleImportReadSuccess(dropTarget, singleEvent, false)
                }
            }
        }
    }

    suspend fun handleImportReadSuccess(dropTarget: GalleryDropTarget.Folder?, event: MediaImportController.Event.ImportReadSuccess, autoOpen: Boolean) {
        // Only one pending action is kept, so each call made before a folder is selected replaces
        // the previous one. For a multi-document drop, only the last document survives.
        if (_selectedFolder.value == null) {
            // no folder selected yet, so keep the import for the startup handling
            pendingStartupAction = StartupEvent.Import(event, autoOpen)
            return
        }
        val (dropSource, dropFolderId) = if (dropTarget != null) {
            dropTarget.projectSource to dropTarget.folderId
        } else {
            currentFolder().let { it.source to it.id }
        }
        // imports into the trash go to the default folder instead
        val (targetSource, targetFolder) = if (dropSource == ProjectSource.Trash) {
            defaultFolder().let { it.source to it.id }
        } else {
            dropSource to dropFolderId
        }
        when (event.resourceType) {
            ResourceType.Object -> {
                // Object imports log no DRAWING_IMPORT event, unlike images and PDFs.
                createDrawing(targetSource, targetFolder, ImportPath.Object(event.temporaryFile), autoOpen, event.fileName)
            }
            ResourceType.Image -> {
                analytics.logEvent(AnalyticsEvent.DRAWING_IMPORT)
                createDrawing(targetSource, targetFolder, ImportPath.Image(event.temporaryFile), autoOpen, event.fileName)
            }
            ResourceType.PDF -> {
                analytics.logEvent(AnalyticsEvent.DRAWING_IMPORT)
                createDrawing(targetSource, targetFolder, ImportPath.Pdf(event.temporaryFile), autoOpen, event.fileName)
            }
            ResourceType.Document -> {
                when (galleryRepo.importDrawing(targetSource, event.temporaryFile, event.fileName, targetFolder)) {
                    is GalleryRepository.CreateDrawingResult.CreatedDrawing -> {
                        _events.add(Event.Info(R.string.message_file_imported_concepts))
                        analytics.logEvent(AnalyticsEvent.CONCEPTS_FILE_IMPORT)
                        // The sources differ only when the import was redirected away from the
                        // trash. The default folder is then made active.
                        if (dropSource != targetSource) {
                            setFolderActive(targetSource, targetFolder)
                        }
                    }
                    GalleryRepository.CreateDrawingResult.ErrorLowDiskSpace -> {
                        _events.add(Event.ErrorLowDiskSpace)
                    }
                    GalleryRepository.CreateDrawingResult.ErrorUnknown -> {
                        _events.add(Event.Error(R.string.error_failed_to_import_dropped))
                    }
                }
            }
        }
    }

    fun handleImportError(errorMessage: String) {
        _events.add(Event.ErrorMsg(errorMessage))
    }

    private fun currentFolder(): FolderData {
        return _selectedFolder.value?.folder ?: defaultFolder()
    }

    private fun defaultFolder(): FolderData {
        // LocalPublic is preferred over LocalPrivate. If neither source is available, first()
        // throws NoSuchElementException.
        return listOf(ProjectSource.LocalPublic, ProjectSource.LocalPrivate)
                .first(galleryRepo::sourceAvailable)
                .let { FolderData.rootLevel(it, galleryRepo.defaultNames(it)) }
    }

    private fun sidePanelAvailability(available: Boolean, source: ProjectSource): SidePanelSourceAvailability {
        return when {
            available -> SidePanelSourceAvailability.Available
            else -> when (source) {
                ProjectSource.LocalPrivate -> SidePanelSourceAvailability.Initialising
                ProjectSource.LocalPublic -> SidePanelSourceAvailability.AllFilesPermission
                ProjectSource.GDrive -> error("Not supported yet")
                ProjectSource.Trash -> SidePanelSourceAvailability.Initialising
            }
        }
    }

    fun consumeEvent(event: Event) {
        _events.consumed(event)
    }

    fun screenChanged(screenSize: ScreenSize) {
        _screenSize.update { screenSize }
    }

    suspend fun initialize() {
        // Source availability is refreshed here, and defaultFolder() chooses its source from
        // galleryRepo.sourceAvailable.
        galleryRepo.updateAvailabilities()
    }
}
