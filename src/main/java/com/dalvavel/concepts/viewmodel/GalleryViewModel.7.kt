package com.dalvavel.concepts.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dalvavel.concepts.R
import com.dalvavel.concepts.backup.BackupViewModel
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions.launchWithStackTrace
import com.dalvavel.concepts.core.ui.GalleryElements
import com.dalvavel.concepts.gallery.FolderAdapter
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.gallery.view.DrawingOptionsPopupView
import com.dalvavel.concepts.storage.DbSidePanelState
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.SidePanelDao
import com.dalvavel.concepts.storage.filesystem.validateFileName
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.utility.MutableEventFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

// Handlers that react to sidebar selections, section collapsing and the
// folder events coming from the gallery list.
class GalleryViewModel(
    application: Application,
    internal val galleryRepo: GalleryRepository,
    private val sidePanelDao: SidePanelDao,
    private val backupViewModel: BackupViewModel?,
) : AndroidViewModel(application), DrawingOptionsPopupView.DrawingOptionsListener, GalleryElements.Listener {

    internal val _events = MutableEventFlow<Event>()
    private val _sidePanelVisibility = MutableStateFlow(SidePanelVisibility())
    internal var _selectedFolder = MutableStateFlow<SelectedFolder?>(null)

    fun onOpenAllFilesPermission() {
        // This is treated the same as tapping LocalPublic while it is unavailable.
        _events.add(Event.UnavailableSourceTapped(ProjectSource.LocalPublic))
    }

    fun onSidePanelItemSelected(source: ProjectSource, folderId: GalleryId?) {
        Timber.i("onSidePanelItemSelected: $source $folderId")
        // When the source is unavailable, the event is sent instead, and the selection and panel
        // state stay as they were.
        if (!galleryRepo.sourceAvailable(source)) {
            _events.add(Event.UnavailableSourceTapped(source))
            return
        }

        // A null folderId selects the source's root, GalleryId(source).
        setFolderActive(source, folderId ?: GalleryId(source))
        // An overlapping side panel is closed once a selection has been made
        _sidePanelVisibility.update {
            // Only an overlapping panel that is open gets closed. A docked panel stays open.
            if (it.showOverlapping && it.sidePanelOpen) {
                it.copy(sidePanelOpen = false)
            } else {
                it
            }
        }
    }

    fun onSidePanelCreateFolder(source: ProjectSource, projectName: String, projectDescription: String) {
        Timber.i("onSidePanelCreateFolder: $source")
        // Folders created from the side panel always go directly under the source root.
        createFolder(source, GalleryId(source), projectName, projectDescription)
    }

    fun onSidePanelSectionExpandCollapse(source: ProjectSource) {
        _sidePanelVisibility.update { spv ->
            val collapsed = spv.sectionCollapsed.toMutableMap()
            // A source with no entry counts as expanded, so the first toggle collapses it. Later
            // toggles flip the stored value.
            collapsed[source] = collapsed[source] != true

            // Persist the new collapsed state of the section
            viewModelScope.launchWithStackTrace {
                // The key was set just above, so this value is never null.
                sidePanelDao.set(DbSidePanelState(source, collapsed[source]!!))
            }

            spv.copy(sectionCollapsed = collapsed.toMap())
        }
    }

    fun handleFolderEvent(event: FolderAdapter.Event) {
        Timber.i("folderEvent $event")

        when (event) {
            is FolderAdapter.Event.DrawingLongTapped ->
                onDrawingLongTapped(event.source, event.folderId, event.drawingId)

            is FolderAdapter.Event.DrawingNameChanged -> {
                val validation = validateFileName(event.newDrawingName)
                // An invalid name leaves the drawing unchanged, and the error carries the
                // offending characters.
                if (validation.isValid) {
                    viewModelScope.launchWithStackTrace {
                        galleryRepo.renameDrawing(event.source, event.folderId, event.drawingId, event.newDrawingName)
                        // The backup is told of the new name only after the rename call returns.
                        // Nothing is sent when there is no backupViewModel.
                        backupViewModel?.backupDrawingNameChanged(event.drawingId, event.newDrawingName)
                    }
                } else {
                    _events.add(
                        Event.Error(R.string.invalid_file_name, validation.invalidChars)
                    )
                }
            }

            is FolderAdapter.Event.DrawingTapped ->
                onDrawingTapped(event.source, event.drawingId, event.drawingName)

            is FolderAdapter.Event.FolderLongTapped ->
                onFolderLongTapped(event.source, event.parentId, event.folderId)

            is FolderAdapter.Event.GroupedFolderHeadingLongTapped ->
                onGroupedFolderLongTapped(event.source, event.folderId)

            is FolderAdapter.Event.FolderHeadingLongTapped ->
                onFolderHeadingLongTapped(event.source, event.folderId)

            is FolderAdapter.Event.FolderNameChanged ->
                renameFolder(event.source, event.folderId, event.newName)

            is FolderAdapter.Event.FolderNotesChanged -> {
                viewModelScope.launchWithStackTrace {
                    galleryRepo.updateFolderNotes(event.source, event.folderId, event.newNotes)
                }
            }

            FolderAdapter.Event.FolderSortTapped ->
                viewModelScope.launchWithStackTrace {
                    // This needs a folder to be selected. With none selected, the !! throws inside
                    // the coroutine and no menu event is sent.
                    val selectedFolder = _selectedFolder.value!!.folder
                    val sorting = galleryRepo.getSorting(selectedFolder.source, selectedFolder.id)
                    // Grouping is read as well because the sort menu also shows the alternate
                    // date-sorting option, which comes from the grouping mode.
                    val grouping = galleryRepo.getGrouping(selectedFolder.source, selectedFolder.id)

                    _events.add(
                        Event.ShowSortingMenu(
                            sorting.mode.toId(),
                            sorting.order.toId(),
                            grouping.mode.toAlternateDateSortingModeId(),
                        )
                    )
                }

            is FolderAdapter.Event.FolderTapped ->
                onFolderTapped(event.source, event.folderId, event.folderName)

            is FolderAdapter.Event.FolderUpTapped ->
                onFolderUpTapped(event.source, event.goToFolderId)

            FolderAdapter.Event.GroupTapped ->
                viewModelScope.launchWithStackTrace {
                    // This also relies on a selected folder. The value is read once for the source
                    // and again for the id.
                    val source = _selectedFolder.value!!.folder.source
                    val folderId = _selectedFolder.value!!.folder.id
                    val grouping = galleryRepo.getGrouping(source, folderId)

                    _events.add(Event.ShowGroupingMenu(grouping.mode.toId(), grouping.order.toId()))
                }

            is FolderAdapter.Event.GroupVisibilityTapped ->
                onGroupVisibilityToggled(event.folderId, event.groupId)
        }
    }
}
