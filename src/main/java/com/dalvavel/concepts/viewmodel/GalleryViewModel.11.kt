package com.dalvavel.concepts.viewmodel

import android.app.Application
import android.content.res.Resources
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dalvavel.concepts.R
import com.dalvavel.concepts.backup.BackupViewModel
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions.launchWithStackTrace
import com.dalvavel.concepts.core.ui.GalleryElements
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.gallery.view.DrawingOptionsPopupView
import com.dalvavel.concepts.prefs.SharedPrefs
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.storage.model.GroupingMode
import com.dalvavel.concepts.storage.model.Order
import com.dalvavel.concepts.storage.model.Sorting
import com.dalvavel.concepts.storage.view.GroupId
import com.dalvavel.concepts.utility.MutableEventFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber
import kotlin.math.min
import kotlin.math.roundToInt

class GalleryViewModel(
        application: Application,
        private val galleryRepo: GalleryRepository,
        private val userPrefs: SharedPrefs,
        private val sidePanelWidth: SidePanelWidth,
        private val backupViewModel: BackupViewModel?,
        private val minWidthForNonOverlappingSidePanel: Int,
) : AndroidViewModel(application), DrawingOptionsPopupView.DrawingOptionsListener, GalleryElements.Listener
{
    private lateinit var _events: MutableEventFlow<Event>
    private lateinit var _sidePanelVisibility: MutableStateFlow<SidePanelVisibility>
    private lateinit var _selectedFolder: MutableStateFlow<SelectedFolder?>
    private var queuedScrollToDrawing: GalleryId? = null

    fun onGroupVisibilityToggled(parentFolderId: GalleryId, groupId: GroupId) {
        viewModelScope.launchWithStackTrace {
            // Requires a folder to already be selected. A null value throws here and again in the
            // update below.
            val source = _selectedFolder.value!!.folder.source

            val grouping =
                    galleryRepo.toggleGroupVisibility(source, parentFolderId, groupId)

            _selectedFolder.update { it!!.copy(grouping = grouping) }
        }
    }

    fun onSortingDismissed() {
        _events.add(Event.DismissPopups)
    }

    fun windowWidthChanged(windowWidthDp: Int, inMultiwindowMode: Boolean) {
        // Caps the panel at 80% of the window. For example, a 1000 dp window gives 800 dp
        // converted to px, then limited to sidePanelWidth.max.
        val maxWidthPx = min(sidePanelWidth.max, (windowWidthDp * 0.8f).roundToInt().dpToPx())

        this.inMultiwindowMode = inMultiwindowMode

        // The expanded flag is re-read from prefs on every width change. The panel overlaps
        // content whenever the window is narrower than minWidthForNonOverlappingSidePanel.
        _sidePanelVisibility.update { prev -> prev.copy(userPrefs.loadBool("keyProjectsPanelExpanded", false), maxWidthPx, windowWidthDp < minWidthForNonOverlappingSidePanel) }
    }

    private var inMultiwindowMode: Boolean = false

    fun drawingClosed(resources: Resources, drawing: FragmentsViewModel.Event.DrawingClosed) {
        if (drawing.createNewDrawing) {
            createDrawing(true,
                    resources.getString(R.string.imported_drawing_default_name))
        } else {
            _events.add(
                    Event.CheckForGalleryInterstitialOnDrawingClose)

            val folder = currentFolder()
            // A scroll is queued only when the closed drawing shares the current folder's source.
            if (folder.source == drawing.projectSource) {
                queuedScrollToDrawing = drawing.drawingId
            }
            viewModelScope.launchWithStackTrace {
                // Backup is skipped when there is no backup model or the drawing cannot be found.
                val backup = backupViewModel ?: return@launchWithStackTrace
                val drawingForBackup =
                        galleryRepo.getDrawingForBackup(drawing.projectSource, drawing.drawingId) ?: return@launchWithStackTrace
                backup.backupDrawing(drawingForBackup)
            }
        }
    }

    // Maps a date grouping to the opposite date sorting option: created grouping gives the
    // modified sorting id, and modified grouping gives the created one. Folder and None have no
    // date alternative and return null.
    private fun GroupingMode.toAlternateDateSortingModeId(): Int? {
        return when (this) {
            GroupingMode.DateCreated -> R.id.sortingOptionDateModified
            GroupingMode.DateModified -> R.id.sortingOptionDateCreated
            GroupingMode.Folder, GroupingMode.None -> null
        }
    }

    private fun Sorting.Mode.toId(): Int {
        return when (this) {
            Sorting.Mode.Alphabetically -> R.id.sortingOptionAlphabetical
            Sorting.Mode.DateModified -> R.id.sortingOptionDateModified
            Sorting.Mode.DateCreated -> R.id.sortingOptionDateCreated
        }
    }

    private fun GroupingMode.toId(): Int {
        return when (this) {
            GroupingMode.DateCreated -> R.id.groupingOptionDateCreated
            GroupingMode.DateModified -> R.id.groupingOptionDateModified
            GroupingMode.Folder -> R.id.groupingOptionFolder
            GroupingMode.None -> R.id.groupingOptionNone
        }
    }

    private fun Order.toId(): Int {
        return when (this) {
            Order.Ascending -> R.id.optionAscending
            Order.Descending -> R.id.optionDescending
        }
    }

    private val currentSidebarState: SidePanelVisibility
        get() = _sidePanelVisibility.value

    private fun setFolderActive(source: ProjectSource, folderId: GalleryId) {
        Timber.d("activeProjectIdChanged $source $folderId")
        viewModelScope.launchWithStackTrace {
            // Scanning runs first, so the folder data and contents are built after the scan
            // completes.
            galleryRepo.scanSource(source, folderId)
            val folderData = galleryRepo.buildSelectedFolderData(source, folderId)
            val contents = galleryRepo.buildFolderContents(source, folderData.id)
            // Sorting and grouping are re-read on every retry of the state update
            _selectedFolder.update {
                SelectedFolder(
                        folderData,
                        contents,
                        galleryRepo.getSorting(folderData.source, folderData.id),
                        galleryRepo.getGrouping(folderData.source, folderData.id))
            }
            // The source is stored by its enum ordinal, so reordering ProjectSource changes what a
            // saved value maps back to. Both prefs are written only after the selected-folder
            // state is updated.
            userPrefs.saveSourceId(source.ordinal)
            userPrefs.saveProjectId(folderId.stringValue)
        }
    }
}
