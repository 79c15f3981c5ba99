package com.dalvavel.concepts.viewmodel

import android.app.Application
import android.content.ClipData
import android.content.ClipDescription
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dalvavel.concepts.App
import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions.launchWithStackTrace
import com.dalvavel.concepts.common.view.GallerySearchEvent
import com.dalvavel.concepts.core.ui.GalleryElements
import com.dalvavel.concepts.gallery.DatePeriods
import com.dalvavel.concepts.gallery.GalleryItemGroupingComparator
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.gallery.MoveItemSource
import com.dalvavel.concepts.gallery.model.SearchState
import com.dalvavel.concepts.gallery.stripIsoDate
import com.dalvavel.concepts.gallery.toFolderInfo
import com.dalvavel.concepts.gallery.view.DrawingOptionsPopupView
import com.dalvavel.concepts.importsupport.ImportExport
import com.dalvavel.concepts.storage.GalleryItemComparator
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryDrawing
import com.dalvavel.concepts.storage.model.GalleryFolder
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.storage.model.GroupingMode
import com.dalvavel.concepts.storage.model.Sorting
import com.dalvavel.concepts.storage.view.GroupId
import com.dalvavel.concepts.utility.DateGetter
import com.dalvavel.concepts.utility.MutableEventFlow
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

class GalleryViewModel(
    application: Application,
    private val galleryRepo: GalleryRepository,
    private val importExport: ImportExport,
    private val dateGetter: DateGetter,
    private val ioDispatcher: CoroutineDispatcher
) : AndroidViewModel(application),
    DrawingOptionsPopupView.DrawingOptionsListener,
    GalleryElements.Listener {

    private val _events = MutableEventFlow<Event>()

    private val sectionBusyStates: MutableStateFlow<Map<ProjectSource, Boolean>> = MutableStateFlow(
        emptyMap()
    )

    private val _searchEnabled = MutableStateFlow(false)

    private var _longPressedElement = MutableStateFlow<LongPressedElement?>(null)
    fun clearLongPressedElement() {
        _longPressedElement.update { null }
    }

    suspend fun handOffDrag(moveItemSource: MoveItemSource.Concepts): Pair<Bitmap, ClipData>? {
        // Folders and sources that don't support drag export never start a system drag, and the
        // caller gets null instead.
        return if (!moveItemSource.isFolder && moveItemSource.source.supportsDragToExport) {
            startDrawingSystemDrag(moveItemSource.source, moveItemSource.elementId)
        } else {
            null
        }
    }

    private suspend fun startDrawingSystemDrag(
        source: ProjectSource,
        id: GalleryId
    ): Pair<Bitmap, ClipData> {
        // A drawing without a stored name falls back to the default name, which also names the
        // export file and the clip label.
        val drawingName: String = galleryRepo.fetchDrawingName(id)
            ?: getApplication<App>().getString(R.string.default_name_drawing)
        val dragExportFilePath = withContext(ioDispatcher) {
            importExport.createExportPathName(drawingName, "concepts")
        }
        val thumbnail = galleryRepo.prepareDragExport(dragExportFilePath, source, id)
        Timber.d("drag export file path $dragExportFilePath (thumbnail ${thumbnail.width}x${thumbnail.height})")
        // FileProvider throws IllegalArgumentException when this authority has no declared
        // provider or the file lies outside its configured paths.
        val exportUri = FileProvider.getUriForFile(
            getApplication(),
            "com.dalvavel.concepts.china",
            File(dragExportFilePath)
        )
        // Drop targets match on this MIME type, so only receivers that accept it will take the
        // drag.
        val clipDescription = ClipDescription(drawingName, arrayOf("application/concepts"))
        val clipData = ClipData(clipDescription, ClipData.Item(exportUri))

        return Pair(thumbnail, clipData)
    }

    fun actionsDismissed() {
        _addButtonDisabled.update { false }
    }

    fun openContextMenu() {
        _addButtonDisabled.update { true }
        // Open popups are dismissed before the actions menu is requested, so the two are never
        // shown together.
        _events.add(Event.DismissPopups)
        _events.add(Event.OpenActionsMenu(true))
    }

    fun menuButtonTapped() {
        // Taps are ignored while the current folder's source is busy. Otherwise the add button
        // stays disabled until actionsDismissed runs.
        if (!sourcesBusy(currentFolder().source)) {
            _addButtonDisabled.update { true }
            _events.add(Event.OpenActionsMenu(false))
        }
    }

    fun Sorting.Mode.stringResId() = when (this) {
        Sorting.Mode.Alphabetically -> R.string.sorting_option_alphabetical
        Sorting.Mode.DateCreated -> R.string.sorting_option_date_created
        Sorting.Mode.DateModified -> R.string.sorting_option_date_modified
    }

    private fun sortContent(selectedFolder: SelectedFolder): GalleryRepository.MainPanelContent {
        val folderInfo = selectedFolder.galleryFolder.toFolderInfo()
        val itemComparator = GalleryItemComparator(selectedFolder.sorting)
        return when (selectedFolder.group.mode) {
            GroupingMode.DateCreated, GroupingMode.DateModified -> {
                val today = dateGetter.now()
                val isoDates = selectedFolder.children.map {
                    if (selectedFolder.group.mode == GroupingMode.DateCreated) {
                        it.createdDate
                    } else {
                        it.modifiedDate
                    }
                }
                // Periods are built from every child's date before grouping, so each item below
                // falls into one of them.
                val periods = DatePeriods(today, isoDates)
                // groupBy keeps first-appearance order. The groups are therefore ordered by the
                // grouping comparator at the end, not here.
                val modifiedByDate = selectedFolder.children.groupBy { item ->
                    val date = if (selectedFolder.group.mode == GroupingMode.DateCreated) {
                        item.createdDate
                    } else {
                        item.modifiedDate
                    }
                    periods.findPeriod(date.stripIsoDate())
                }
                val groups = modifiedByDate.map { (period, items) ->
                    val groupId = GroupId.Time(period.id)
                    GalleryRepository.MainPanelContent.Group(
                        label = GalleryRepository.MainPanelContent.Group.Label.Date(period),
                        visibility = selectedFolder.group.visibility(groupId),
                        children = items.sortedWith(itemComparator),
                        id = groupId
                    )
                }
                GalleryRepository.MainPanelContent(
                    folder = folderInfo,
                    topLevel = emptyList(),
                    groups = groups.sortedWith(GalleryItemGroupingComparator(selectedFolder.group))
                )
            }
            GroupingMode.Folder -> {
                // In folder mode only drawings sit at the top level, and each subfolder becomes
                // its own group holding that folder's children.
                val topLevel =
                    selectedFolder.children.filterIsInstance<GalleryDrawing>().sortedWith(
                        itemComparator
                    )
                val groups = selectedFolder.children.filterIsInstance<GalleryFolder>().map {
                    val groupId = GroupId.FolderId(it.id)
                    GalleryRepository.MainPanelContent.Group(
                        label = GalleryRepository.MainPanelContent.Group.Label.Text(it.name),
                        visibility = selectedFolder.group.visibility(groupId),
                        children = it.children.sortedWith(itemComparator),
                        id = groupId
                    )
                }
                GalleryRepository.MainPanelContent(
                    folder = folderInfo,
                    topLevel = topLevel,
                    groups = groups.sortedWith(GalleryItemGroupingComparator(selectedFolder.group))
                )
            }
            // Without grouping there are no groups, and every child is sorted into the top level.
            GroupingMode.None -> {
                GalleryRepository.MainPanelContent(
                    folder = folderInfo,
                    topLevel = selectedFolder.children.sortedWith(itemComparator)
                )
            }
        }
    }

    private val _searchData = MutableStateFlow<SearchState>(SearchState.None)
    private var engineGalleryElements: GalleryElements? = null

    override fun onChanged() {
        val engineSearch = engineGalleryElements?.searchElement()
        galleryRepo.setEngineSearch(engineSearch)
        // Search is offered only while the engine supplies a search element.
        _searchEnabled.update { engineSearch != null }
    }

    fun onGallerySearchEvent(searchEvent: GallerySearchEvent) {
        when (searchEvent) {
            GallerySearchEvent.Closed -> {
                _searchData.update { SearchState.None }
                galleryRepo.clearSearch()
            }
            is GallerySearchEvent.Submitted -> {
                // Queries shorter than two characters only keep the search field focused.
                if (searchEvent.query.length >= 2) {
                    viewModelScope.launchWithStackTrace {
                        // The Searching state is set before the repository search begins, so the
                        // query shows as running for the whole search.
                        _searchData.update { SearchState.Searching(searchEvent.query) }
                        galleryRepo.search(searchEvent.query)
                    }
                } else {
                    _searchData.update { SearchState.Focused }
                    galleryRepo.clearSearch()
                }
            }
        }
    }

    fun setBusy(busy: Boolean, sources: List<ProjectSource>) {
        // Builds a fresh map rather than mutating the current one, so the StateFlow sees a new
        // value and emits. A call whose flags are already set yields an equal map and emits
        // nothing, and an empty source list leaves every flag as it was.
        sectionBusyStates.update { states ->
            states.toMutableMap().also { editable ->
                sources.forEach {
                    editable[it] = busy
                }
                Timber.d("updated $sources to $busy")
            }.toMap()
        }
    }

    private fun sourcesBusy(vararg sources: ProjectSource): Boolean {
        sources.forEach {
            // A source with no entry counts as idle. Any single busy source makes the result true,
            // and passing no sources gives false.
            if (sectionBusyStates.value[it] == true) {
                return true
            }
        }
        return false
    }

    private val _addButtonDisabled = MutableStateFlow(false)
}
