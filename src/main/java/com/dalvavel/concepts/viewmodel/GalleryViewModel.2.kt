package com.dalvavel.concepts.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dalvavel.concepts.R
import com.dalvavel.concepts.backup.BackupViewModel
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.ResourceType
import com.dalvavel.concepts.core.ui.GalleryElements
import com.dalvavel.concepts.extensions.isVeryLargeScreenWidth
import com.dalvavel.concepts.extensions.windowSizeDp
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.gallery.SidePanelFolder
import com.dalvavel.concepts.gallery.SidePanelSection
import com.dalvavel.concepts.gallery.SidePanelThumbnail
import com.dalvavel.concepts.gallery.TopLevelFolder
import com.dalvavel.concepts.gallery.analytics.GallerySearchAnalytics
import com.dalvavel.concepts.gallery.model.SearchState
import com.dalvavel.concepts.gallery.view.DrawingOptionsPopupView
import com.dalvavel.concepts.gallery.view.ScreenSize
import com.dalvavel.concepts.importsupport.ImportExport
import com.dalvavel.concepts.prefs.SharedPrefs
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.SidePanelDao
import com.dalvavel.concepts.storage.model.GalleryDrawing
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.storage.model.Sorting
import com.dalvavel.concepts.utility.DateGetter
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.utility.supportsAllFilesAccess
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update

class GalleryViewModel @Inject constructor(
    application: Application,
    internal val galleryRepo: GalleryRepository,
    private val userPrefs: SharedPrefs,
    private val sidePanelWidth: SidePanelWidth,
    private val sidePanelDao: SidePanelDao,
    private val backupViewModel: BackupViewModel?,
    private val importExport: ImportExport,
    internal val analytics: Analytics,
    internal val gallerySearchAnalytics: GallerySearchAnalytics,
    private val dateGetter: DateGetter,
    debounceTime: Long,
    publicFolderOptionEnabled: Boolean,
    private val ioDispatcher: CoroutineDispatcher,
) : AndroidViewModel(application), DrawingOptionsPopupView.DrawingOptionsListener, GalleryElements.Listener {

    private val _uiEnabled = MutableStateFlow(true)

    /**
     * The public on-device section needs both all-files access support and the caller's flag. If
     * either is missing, the section is left out of the side panel.
     */
    private val enableAppStorage = supportsAllFilesAccess() && publicFolderOptionEnabled

    internal val _events = MutableEventFlow<Event>()

    private val _zoomLevel = MutableStateFlow(1)

    private val _screenSize = MutableStateFlow(ScreenSize.default())

    /**
     * Windows narrower than this (in dp) start with the side panel closed unless the user saved a
     * choice.
     */
    private val minWidthForOpenSidepanel = 600

    /**
     * Below this width (in dp) the side panel is marked as overlapping the main pane.
     */
    private val minWidthForNonOverlappingSidePanel = 800

    private val _sidePanelVisibility = MutableStateFlow(SidePanelVisibility.default())

    private val defaultColumnsScreenLarge = 4
    private val defaultColumnsScreenSmall = 2

    val sidePanelVisibility: StateFlow<SidePanelVisibility> = _sidePanelVisibility.asStateFlow()

    /**
     * Starts at 0 until the gallery reports its contents.
     */
    private val drawingsCount = MutableStateFlow(0)

    // total count of drawings in gallery
    private val drawingsCountFlow: StateFlow<Int> = drawingsCount.asStateFlow()

    private var _longPressedElement = MutableStateFlow<LongPressedElement?>(null)

    private val longPressedElement: StateFlow<LongPressedElement?> = _longPressedElement.asStateFlow()

    internal var _selectedFolder = MutableStateFlow<SelectedFolder?>(null)

    /**
     * Flows built on this emit nothing until a folder has been selected for the first time.
     */
    private val selectedFolder: Flow<SelectedFolder> = _selectedFolder.asStateFlow().filterNotNull()

    private val _sectionBusyStates: MutableStateFlow<Map<ProjectSource, Boolean>> = MutableStateFlow(emptyMap())

    private val _searchEnabled = MutableStateFlow(false)

    private val _addButtonDisabled = MutableStateFlow(false)

    /**
     * A source with no entry in the busy map counts as idle, so adding is allowed unless it is
     * explicitly disabled or the selected folder's source is marked busy.
     */
    private val addButtonEnabled = combine(
        _addButtonDisabled,
        _selectedFolder.filterNotNull(),
        _sectionBusyStates,
    ) { addButtonDisabled, selectedFolder, sectionBusyStates ->
        !addButtonDisabled && sectionBusyStates[selectedFolder.folder.source] != true
    }

    // Selected folder with the backup state of each drawing filled in
    private val _selectedFolderWithBackupState = combine(
        _selectedFolder.filterNotNull(),
        backupViewModel?.state ?: flowOf(BackupViewModel.State.Inactive),
    ) { selectedFolder, state ->
        val modifiedChildren = selectedFolder.children.map { child ->
            if (child is GalleryDrawing) {
                // Only drawings carry a backup state, and folders pass through unchanged. Without
                // a BackupViewModel every drawing is matched against State.Inactive.
                child.copy(backupState = drawingBackupState(state, child))
            } else {
                child
            }
        }
        selectedFolder.copy(
            galleryFolder = selectedFolder.galleryFolder.copy(
                children = modifiedChildren
            )
        )
    }

    /**
     * Emits only once a selected folder exists, and again whenever the folder, its backup states,
     * the screen size or the zoom level change.
     */
    private val _mainPanelData: Flow<MainPaneState> =
        combine(
            _selectedFolderWithBackupState.filterNotNull(),
            _screenSize,
            _zoomLevel
        ) { folder, screenSize, zoomLevel ->
            MainPaneState(
                folder.folder.source,
                folder.folder.parent,
                sortContent(folder),
                folder.sorting.mode.stringResId(),
                folder.sorting.mode == Sorting.Mode.DateCreated,
                screenSize,
                zoomLevel
            )
        }

    internal val _searchData: MutableStateFlow<SearchState> = MutableStateFlow(SearchState.None)

    /**
     * The search state paired with whether the repository is currently indexing.
     */
    private val searchDataFlow: Flow<Pair<SearchState, Boolean>> = combine(
        _searchData.asStateFlow(),
        galleryRepo.indexingActiveFlow,
    ) { state, indexingActive ->
        state to (indexingActive && state is SearchState.Active)
    }

    private val events = _events.flow

    private val headerBarState = combine(
        _uiEnabled,
        _selectedFolder.filterNotNull().map { it.folder },
        addButtonEnabled,
        _searchEnabled,
    ) { uiEnabled, folder, addEnabled, searchEnabled ->
        HeaderBarState(uiEnabled, folder, addEnabled, searchEnabled)
    }

    internal val _topLevelFolderData: MutableStateFlow<Map<ProjectSource, List<TopLevelFolder>>> =
        MutableStateFlow(emptyMap())

    private val fileSystemReady = galleryRepo.fileSystemReady

    private val sidePanelData: Flow<SidePanelData> =
        combine(
            _topLevelFolderData,
            galleryRepo.availabilities,
            _selectedFolder.map { it?.folder },
            _sidePanelVisibility,
            _sectionBusyStates,
        ) { topLevelFolderDataMap,
            projectSourceAvailability,
            selectedFolderInfo,
            sidePanelVisibility,
            sourceBusyState ->

            val panelSections = listOf(
                SidePanelSection(
                    R.string.source_on_device_private,
                    R.drawable.ic_sidepanel_onthisdevice,
                    ProjectSource.LocalPrivate,
                    topLevelFolderDataMap.get(ProjectSource.LocalPrivate)?.map {
                        SidePanelFolder(
                            it.folderId,
                            it.name,
                            ProjectSource.LocalPrivate,
                            SidePanelThumbnail.Drawing(it.firstDrawingId)
                        )
                    } ?: emptyList(),
                    sidePanelAvailability
                        (projectSourceAvailability[ProjectSource.LocalPrivate] == true,
                        ProjectSource.LocalPrivate),
                    sourceBusyState[ProjectSource.LocalPrivate] == true,
                    projectSourceAvailability[ProjectSource.LocalPrivate] == true,
                    isCollapsed = sidePanelVisibility.sectionCollapsed[ProjectSource.LocalPrivate] == true,
                ), // LocalPrivate
                if (enableAppStorage) {
                    SidePanelSection(
                        R.string.source_on_device_public,
                        R.drawable.ic_sidepanel_onthisdevice,
                        ProjectSource.LocalPublic,
                        topLevelFolderDataMap.get(ProjectSource.LocalPublic)?.map {
                            SidePanelFolder(
                                it.folderId,
                                it.name,
                                ProjectSource.LocalPublic,
                                SidePanelThumbnail.Drawing(it.firstDrawingId)
                            )
                        } ?: emptyList(),
                        sidePanelAvailability
                            (projectSourceAvailability[ProjectSource.LocalPublic] == true,
                            ProjectSource.LocalPublic),
                        sourceBusyState[ProjectSource.LocalPublic] == true,
                        projectSourceAvailability[ProjectSource.LocalPublic] == true,
                        sidePanelVisibility.sectionCollapsed[ProjectSource.LocalPublic] == true,
                    )
                } else {
                    // This null is dropped by filterNotNull when the SidePanelData is built, so
                    // the section list never contains a gap.
                    null
                }, // LocalPublic, only when app storage is enabled
                SidePanelSection(
                    R.string.source_extras,
                    R.drawable.ic_sidepanel_extras,
                    ProjectSource.Trash,
                    listOf(
                        SidePanelFolder(
                            GalleryId(ProjectSource.Trash),
                            application.getString(R.string.recently_deleted),
                            ProjectSource.Trash,
                            SidePanelThumbnail.Icon(R.drawable.ic_trash),
                        )
                    ),
                    sidePanelAvailability
                        (
                        projectSourceAvailability[ProjectSource.Trash] == true,
                        ProjectSource.Trash,
                    ),
                    sourceBusyState[ProjectSource.Trash] == true,
                    false,
                    isCollapsed = sidePanelVisibility.sectionCollapsed[ProjectSource.Trash] == true,
                ),//Trash
            )

            SidePanelData(
                panelSections.filterNotNull(),
                selectedFolderInfo,
                sidePanelVisibility,
                sidePanelVisibility.animateSidePanelChange,
            )
        }.debounce(debounceTime)

    /**
     * The parent is paired with the state so collectors can react to navigation without unpacking
     * the state.
     */
    private val mainPaneProjects = _mainPanelData.debounce(debounceTime).map { mainPaneState ->
        mainPaneState to mainPaneState.parent
    }

    init {

        with(CoroutineScopeExtensions) {
            viewModelScope.launchWithStackTrace {
                // Gallery change events are only forwarded while no source is busy. Because
                // combine keeps the latest value of each input, an event that arrives during a
                // busy phase is delivered once every section is idle again. Any later idle change
                // of the busy map delivers the last event again.
                galleryRepo.updateEvents
                    .combine(_sectionBusyStates) { changeEvent, sectionBusyStates ->
                        changeEvent to sectionBusyStates
                    }.filter { (_, sectionBusyStates) ->
                        sectionBusyStates.values.none { it }
                    }
                    .map { (changeEvent, _) -> changeEvent }
                    .collect { changeEvent -> onGalleryChanged(changeEvent) }
            }

            viewModelScope.launchWithStackTrace {
                // Every newly selected folder, including re-emissions with new contents, is handed
                // to onFolderSelected.
                _selectedFolder
                    .mapNotNull { it?.folder }
                    .collect { folderData -> onFolderSelected(folderData) }
            }

            viewModelScope.launchWithStackTrace {
                // Restore the side panel state from the preferences and the stored section states
                _sidePanelVisibility.update {
                    // Width is in dp. For example, at 700 dp the panel defaults to open because it
                    // is at least 600, but it overlaps the content because it is below 800. A
                    // stored preference overrides the open default, but not the overlap.
                    val width = windowSizeDp(application.resources).x
                    SidePanelVisibility(
                        userPrefs.loadBool(
                            "keyProjectsPanelExpanded",
                            width >= minWidthForOpenSidepanel
                        ),
                        sidePanelWidth.max,
                        width < minWidthForNonOverlappingSidePanel,
                        sidePanelDao.getAll()
                            .associateBy { it.source }
                            .mapValues { it.value.collapsed }
                    )
                }
            }

            viewModelScope.launchWithStackTrace {
                galleryRepo.searchFlow.collect { searchResults -> onSearchResults(searchResults) }
            }
        }

        // Writes the stored column count into _zoomLevel with compare-and-set, so the value is
        // only replaced if nobody changed it since it was read; otherwise the prefs are read again
        // and the write is retried. If nothing is stored, very large screens get 4 columns and
        // others get 2.
        do {
            val oldValue = _zoomLevel.value
            val isLargeScreen = isVeryLargeScreenWidth(application.resources)
            val currentLevel = userPrefs.loadInt(
                "KeyZoomLevel",
                if (isLargeScreen) {
                    defaultColumnsScreenLarge
                } else {
                    defaultColumnsScreenSmall
                }
            )
        } while (_zoomLevel.compareAndSet(oldValue, currentLevel).not())
    }

    private val fileTypePriorityOrder = listOf(
        ResourceType.Document,
        ResourceType.Image,
        ResourceType.PDF,
        ResourceType.Object,
    )
}
