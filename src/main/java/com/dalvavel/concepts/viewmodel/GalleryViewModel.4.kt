package com.dalvavel.concepts.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dalvavel.concepts.backup.BackupViewModel
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions
import com.dalvavel.concepts.core.ui.GalleryElements
import com.dalvavel.concepts.gallery.FolderData
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.gallery.TopLevelFolder
import com.dalvavel.concepts.gallery.view.DrawingOptionsPopupView
import com.dalvavel.concepts.importsupport.MediaImportController
import com.dalvavel.concepts.prefs.SharedPrefs
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.FolderGrouping
import com.dalvavel.concepts.storage.model.GalleryFolder
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.storage.model.Sorting
import com.dalvavel.concepts.utility.MutableEventFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Holds the gallery state: the selected folder with its sorting and grouping, the side panel
 * folders and the drawing count. All of these stay empty until initialDataScan completes.
 */
class GalleryViewModel(
    application: Application,
) : AndroidViewModel(application),
    DrawingOptionsPopupView.DrawingOptionsListener,
    GalleryElements.Listener {

    private val _events = MutableEventFlow<Event>(viewModelScope)

    data class SelectedFolder(
        val data: FolderData,
        val folder: GalleryFolder,
        val sorting: Sorting,
        val grouping: FolderGrouping
    )

    private val galleryRepo: GalleryRepository = application.galleryRepository
    private val userPrefs: SharedPrefs = application.userPrefs
    /**
     * Null when the application is not a BackupInfoProvider, in which case backup initialisation
     * is skipped.
     */
    private val backupViewModel: BackupViewModel? = (application as? BackupInfoProvider)?.backupViewModel

    private var pendingStartupAction: StartupEvent? = null
    private var autoOpenDrawing: Pair<ProjectSource, GalleryId>? = null

    private val drawingsCount = MutableStateFlow(0)

    private var _selectedFolder = MutableStateFlow<SelectedFolder?>(null)
    private val _topLevelFolderData = MutableStateFlow<Map<ProjectSource, List<TopLevelFolder>>>(mapOf())

    fun initialDataScan() {
        with(CoroutineScopeExtensions) {
            viewModelScope.launchWithStackTrace {
                galleryRepo.createRoots()
                galleryRepo.fullScan()

                // get last selected gallery
                val sourceFromPrefs = ProjectSource.entries[userPrefs.loadSourceId()]
                // If the saved source is unavailable, the saved project id is ignored too, since
                // it refers to that source; the default folder's top-level id is used instead.
                val (source, id) = if (!galleryRepo.sourceAvailable(sourceFromPrefs)) {
                    val defaultFolder = defaultFolder()
                    Timber.d("$sourceFromPrefs not available, changing to ${defaultFolder.source}")
                    Pair(defaultFolder.source, defaultFolder.topLevelFolderId)
                } else {
                    Pair(sourceFromPrefs, GalleryId(userPrefs.loadProjectId()))
                }

                Timber.i("initialDataScan: $source $id")

                // build selected folder data
                val selectedFolderData: FolderData = galleryRepo.buildSelectedFolderData(source, id)
                // Uses the id from the built folder data rather than the requested id.
                val selectedFolder = galleryRepo.buildFolderContents(source, selectedFolderData.id)
                // Copied to a local so it is read once and can be smart-cast below.
                val autoOpenDrawing = this@GalleryViewModel.autoOpenDrawing

                // signal event that we have finished the initial data load
                if (autoOpenDrawing != null) {
                    _events.add(Event.AutoOpenDrawing(autoOpenDrawing))
                } else {
                    _events.add(Event.GalleryLoaded)
                }

                _selectedFolder.update {
                    SelectedFolder(
                        selectedFolderData,
                        selectedFolder,
                        galleryRepo.getSorting(selectedFolderData.source, selectedFolderData.id),
                        galleryRepo.getGrouping(selectedFolderData.source, selectedFolderData.id)
                    )
                }
                _topLevelFolderData.update { galleryRepo.updateSidePanelData() }

                inBusySuspendBlock(ProjectSource.Trash) {
                    updateSidePanelData(ProjectSource.Trash)
                }

                backupViewModel?.initialise()

                drawingsCount.update { galleryRepo.getDrawingsCount() }

                // A startup import is held until the scan has finished and is then cleared, so it
                // is handled at most once.
                when (val event = pendingStartupAction) {
                    is StartupEvent.Import -> handleImportReadSuccess(
                        null,
                        event.importReadSuccess,
                        event.autoOpen
                    )
                    null -> { /*Nothing to do*/
                    }
                }
                pendingStartupAction = null
            }
        }
    }

    /**
     * Startup work that is queued in pendingStartupAction until initialDataScan finishes.
     */
    sealed class StartupEvent {
        data class Import(
            val importReadSuccess: MediaImportController.Event.ImportReadSuccess,
            val autoOpen: Boolean
        ) : StartupEvent()
    }

    sealed class Event {
        object GalleryLoaded : Event()
        class AutoOpenDrawing(val drawingRef: Pair<ProjectSource, GalleryId>) : Event()
    }

}
