package com.dalvavel.concepts.viewmodel

import android.app.Application
import androidx.annotation.IdRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.core.ui.GalleryElements
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.gallery.GalleryRepository.DuplicateDrawingResult.DuplicatedDrawing
import com.dalvavel.concepts.gallery.GalleryRepository.DuplicateDrawingResult.ErrorLowDiskSpace
import com.dalvavel.concepts.gallery.GalleryRepository.DuplicateDrawingResult.ErrorUnknown
import com.dalvavel.concepts.gallery.view.DrawingOptionsPopupView
import com.dalvavel.concepts.importsupport.ImportExport
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.storage.model.GroupingMode
import com.dalvavel.concepts.storage.model.Order
import com.dalvavel.concepts.storage.model.Sorting
import com.dalvavel.concepts.utility.MutableEventFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import java.io.File

class GalleryViewModel(
    application: Application,
    private val galleryRepo: GalleryRepository,
    private val importExport: ImportExport,
    private val analytics: Analytics,
) : AndroidViewModel(application), GalleryElements.Listener, DrawingOptionsPopupView.DrawingOptionsListener {


    private val _events = MutableEventFlow<Event>()

    private var _selectedFolder = MutableStateFlow<SelectedFolder?>(null)

    private var lastDrawingDeleted: LastDrawingDeleted? = null

    fun onSortingActionClicked(@IdRes id: Int) {
        // The same id feeds both lookups, so a known id sets either the mode or the order and the
        // other stays null. An unknown id passes both as null.
        val option = when (id) {
            R.id.sortingOptionAlphabetical -> Sorting.Mode.Alphabetically
            R.id.sortingOptionDateCreated -> Sorting.Mode.DateCreated
            R.id.sortingOptionDateModified -> Sorting.Mode.DateModified
            else -> null
        }

        val orderOption = when (id) {
            R.id.optionAscending -> Order.Ascending
            R.id.optionDescending -> Order.Descending
            else -> null
        }

        // Requires a selected folder; the `!!` throws if sorting is tapped before one is set. The
        // folder is read here, before launching, so the job uses the folder selected at click
        // time.
        val folder = _selectedFolder.value!!.folder

        CoroutineScopeExtensions.launchWithStackTrace(viewModelScope) {
            val sorting = galleryRepo.sortingChanged(folder.source, folder.id, option, orderOption)
            // The menu is updated from the sorting the repository returns, not from the tapped
            // id's order.
            _events.add(Event.UpdateSortingMenu(id, sorting.order.toId()))

            // `!!` assumes the selection was not cleared while the repository call was suspended.
            _selectedFolder.update { it!!.copy(sorting = sorting) }
            updateSidePanelData(folder.source)

            _events.add(Event.DismissPopups)
        }
    }

    fun onGroupActionClicked(@IdRes id: Int) {
        val groupingOption = when (id) {
            R.id.groupingOptionDateCreated -> GroupingMode.DateCreated
            R.id.groupingOptionDateModified -> GroupingMode.DateModified
            R.id.groupingOptionFolder -> GroupingMode.Folder
            R.id.groupingOptionNone -> GroupingMode.None
            else -> null
        }

        val orderOption = when (id) {
            R.id.optionAscending -> Order.Ascending
            R.id.optionDescending -> Order.Descending
            else -> null
        }

        // Same precondition as sorting: a selected folder must exist, and it is captured before
        // launching.
        val status = _selectedFolder.value!!

        CoroutineScopeExtensions.launchWithStackTrace(viewModelScope) {
            val grouping = galleryRepo.groupingChanged(
                status.folder.source,
                status.folder.id,
                groupingOption,
                orderOption
            )
            _events.add(Event.UpdateGroupingMenu(id, grouping.order.toId()))

            _selectedFolder.update { it!!.copy(grouping = grouping) }
            updateSidePanelData(status.folder.source)

            _events.add(Event.DismissPopups)
        }
    }

    private suspend fun deleteDrawingConfirmed(
        projectSource: ProjectSource,
        folderId: GalleryId,
        drawingId: GalleryId
    ) {
        if (galleryRepo.deleteDrawing(projectSource, folderId, drawingId)) {
            // Only recorded when the repository reports success.
            lastDrawingDeleted = LastDrawingDeleted(drawingId)
            _events.add(Event.DrawingDeleted)
            analytics.logEvent(AnalyticsEvent.DRAWING_TRASHED)
        }
    }

    override fun duplicateDrawing(
        projectSource: ProjectSource,
        folderId: GalleryId,
        drawingId: GalleryId
    ) {
        // Popups close before the async work starts, so they are dismissed even when duplication
        // fails.
        _events.add(Event.DismissPopups)

        CoroutineScopeExtensions.launchWithStackTrace(viewModelScope) {
            when (galleryRepo.duplicateDrawing(projectSource, drawingId)) {
                DuplicatedDrawing -> {
                    analytics.logEvent(AnalyticsEvent.DRAWING_DUPLICATE)
                }
                ErrorLowDiskSpace -> {
                    _events.add(Event.ErrorLowDiskSpace)
                }
                ErrorUnknown -> {
                    _events.add(
                        Event.Error(R.string.error_failed_to_duplicate_drawing),
                    )
                }
            }
        }
    }

    override fun shareDrawing(projectSource: ProjectSource, drawingId: GalleryId) {
        _events.add(Event.DismissPopups)

        CoroutineScopeExtensions.launchWithStackTrace(viewModelScope) {
            // With no name found, nothing is shared; the popups are already closed.
            val drawingName =
                galleryRepo.fetchDrawingName(drawingId) ?: return@launchWithStackTrace
            val exportFilename = importExport.createExportPathName(drawingName, "concepts")
            File(exportFilename).delete() // delete if exists
            galleryRepo.copyFile(projectSource, drawingId, exportFilename)
            // The share name adds the extension to the drawing name, e.g. "Sketch" becomes
            // "Sketch.concepts".
            _events.add(Event.ShareDrawing(exportFilename, "$drawingName.concepts"))
        }
    }

}
