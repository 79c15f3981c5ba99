/*
 * Acts as the gallery screen's state holder. It turns repository data, backup status, screen size,
 * zoom level and search results into flows that the UI collects, and it turns taps, drags, imports
 * and menu picks into repository calls and one-shot events. Startup happens in two stages.
 * Construction launches the collectors and restores the side panel and zoom state. initialDataScan
 * then scans storage, restores the last selected folder from preferences and emits the first
 * event. Moves, restores, deletes and the trash purge mark the sources they touch as busy in one
 * shared map, and that map gates the add button, long presses and the delivery of repository
 * update events. Results the user should see go out through the Event stream, and the UI hands
 * each event back through consumeEvent.
 */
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
import com.dalvavel.concepts.storage.filesystem.FileSystemId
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
import android.content.ClipData
import android.content.ClipDescription
import android.content.res.Resources
import android.graphics.Bitmap
import androidx.annotation.IdRes
import androidx.annotation.VisibleForTesting
import androidx.core.content.FileProvider
import com.dalvavel.concepts.backup.BackupFileVersion
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions.launchWithStackTrace
import com.dalvavel.concepts.common.view.GallerySearchEvent
import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.core.AnalyticsEvent.DRAWING_MOVED
import com.dalvavel.concepts.core.AnalyticsEvent.FOLDER_MOVED
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.gallery.DatePeriods
import com.dalvavel.concepts.gallery.FolderAdapter
import com.dalvavel.concepts.gallery.FolderData
import com.dalvavel.concepts.gallery.GalleryItemGroupingComparator
import com.dalvavel.concepts.gallery.GalleryRepository.DuplicateDrawingResult.DuplicatedDrawing
import com.dalvavel.concepts.gallery.GalleryRepository.DuplicateDrawingResult.ErrorLowDiskSpace
import com.dalvavel.concepts.gallery.GalleryRepository.DuplicateDrawingResult.ErrorUnknown
import com.dalvavel.concepts.gallery.GalleryRepository.GalleryMoveResult.Error
import com.dalvavel.concepts.gallery.GalleryRepository.GalleryMoveResult.NoPermission
import com.dalvavel.concepts.gallery.GalleryRepository.GalleryMoveResult.NothingToMove
import com.dalvavel.concepts.gallery.GalleryRepository.GalleryMoveResult.Success
import com.dalvavel.concepts.gallery.GalleryRepository.RenameFolderResult
import com.dalvavel.concepts.gallery.MoveItemSource
import com.dalvavel.concepts.gallery.ParentFolder
import com.dalvavel.concepts.gallery.SidePanelIndex
import com.dalvavel.concepts.gallery.SidePanelSourceAvailability
import com.dalvavel.concepts.gallery.dragdrop.GalleryDropTarget
import com.dalvavel.concepts.gallery.stripIsoDate
import com.dalvavel.concepts.gallery.toFolderInfo
import com.dalvavel.concepts.gallery.view.SearchResultsPanel
import com.dalvavel.concepts.importsupport.MediaImportController
import com.dalvavel.concepts.storage.DbSidePanelState
import com.dalvavel.concepts.storage.GalleryItemComparator
import com.dalvavel.concepts.storage.ProjectSource.GDrive
import com.dalvavel.concepts.storage.ProjectSource.LocalPrivate
import com.dalvavel.concepts.storage.ProjectSource.LocalPublic
import com.dalvavel.concepts.storage.ProjectSource.Trash
import com.dalvavel.concepts.storage.filesystem.validateFileName
import com.dalvavel.concepts.storage.model.DrawingBackupState
import com.dalvavel.concepts.storage.model.FolderGrouping
import com.dalvavel.concepts.storage.model.GalleryFolder
import com.dalvavel.concepts.storage.model.GalleryItem
import com.dalvavel.concepts.storage.model.GroupingMode
import com.dalvavel.concepts.storage.model.Order
import com.dalvavel.concepts.storage.view.GroupId
import java.io.File
import java.util.UUID
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Extends AndroidViewModel so it survives configuration changes and reaches only the Application,
 * never an Activity context. It implements both listener interfaces itself, so drawing-option and
 * gallery-element callbacks come straight here. The nested Event class is sealed, so an exhaustive
 * when over it must gain a branch for each new subtype.
 *
 * Holds the gallery state: the selected folder with its sorting and grouping, the side panel
 * folders and the drawing count. All of these stay empty until initialDataScan completes.
 *
 * Work started from the public entry points runs on viewModelScope, so it is cancelled when the
 * view model is cleared.
 */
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

    /**
     * Cleared while the properties of a tapped drawing are fetched in onDrawingTapped and set
     * again afterwards. headerBarState passes it on as headerEnabled.
     */
    private val _uiEnabled = MutableStateFlow(true)

    /**
     * Both conditions must hold for the LocalPublic section to appear in sidePanelData. Otherwise
     * that section is built as null and then filtered out.
     */
    private val enableAppStorage = supportsAllFilesAccess() && publicFolderOptionEnabled

    /**
     * One-shot events for the UI. Errors, info messages, menu requests and open-drawing requests
     * are all added here, and consumeEvent passes an event back to consumed.
     */
    internal val _events = MutableEventFlow<Event>()

    /**
     * Number of grid columns. It holds 1 only until the init block stores the saved or default
     * value, and zoomLevelChanged replaces it later.
     */
    private val _zoomLevel = MutableStateFlow(1)

    /**
     * Updated by screenChanged. Any change makes _mainPanelData emit again, which also recomputes
     * the sorted content.
     */
    private val _screenSize = MutableStateFlow(ScreenSize.default())

    /**
     * Window width in dp at or above which the side panel starts open when no preference is
     * stored. For example, 600 dp starts open and 599 dp starts closed.
     */
    private val minWidthForOpenSidepanel = 600

    /**
     * Below this window width in dp the side panel overlaps the content. It is read both in the
     * init restore and in windowWidthChanged, so 799 dp overlaps and 800 dp does not.
     */
    private val minWidthForNonOverlappingSidePanel = 800

    /**
     * Holds the default value until the restore coroutine in init replaces it with the stored open
     * flag and the stored section states.
     */
    private val _sidePanelVisibility = MutableStateFlow(SidePanelVisibility.default())

    /**
     * Column counts used when no zoom level is stored: 4 on very large screens and 2 on all
     * others.
     */
    private val defaultColumnsScreenLarge = 4
    private val defaultColumnsScreenSmall = 2

    val sidePanelVisibility: StateFlow<SidePanelVisibility> = _sidePanelVisibility.asStateFlow()

    /**
     * Written only at the end of initialDataScan, from the repository's count, so it stays 0
     * before that.
     */
    private val drawingsCount = MutableStateFlow(0)

    // total count of drawings in gallery
    val drawingsCountFlow: StateFlow<Int> = drawingsCount.asStateFlow()

    /**
     * The element the user last long-pressed. The folder, drawing and side panel long-tap handlers
     * set it, and clearLongPressedElement clears it.
     */
    private var _longPressedElement = MutableStateFlow<LongPressedElement?>(null)

    val longPressedElement: StateFlow<LongPressedElement?> = _longPressedElement.asStateFlow()

    /**
     * Null until initialDataScan or setFolderActive fills it. Several handlers below read it with
     * !!, so they assume a folder has already been selected.
     */
    internal var _selectedFolder = MutableStateFlow<SelectedFolder?>(null)

    /**
     * Null values are filtered out, so collectors get nothing until the first folder is selected.
     */
    val selectedFolder: Flow<SelectedFolder> = _selectedFolder.asStateFlow().filterNotNull()

    /**
     * Busy flag for each source. A missing key counts as not busy, because every reader compares
     * the value against true.
     */
    private val _sectionBusyStates: MutableStateFlow<Map<ProjectSource, Boolean>> = MutableStateFlow(emptyMap())

    /**
     * True only while the engine gallery elements provide a search element. onChanged sets it.
     */
    private val _searchEnabled = MutableStateFlow(false)

    /**
     * Set while the actions menu is open and cleared by actionsDismissed.
     */
    private val _addButtonDisabled = MutableStateFlow(false)

    /**
     * The add button is enabled only when no menu holds it disabled and the selected folder's
     * source is not busy. For example, while a drawing moves from LocalPrivate to LocalPublic, a
     * selected LocalPrivate folder disables the button, but a selected Trash folder does not.
     */
    val addButtonEnabled = combine(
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
                // drawingBackupState may ask the backup view model about each drawing, so this
                // check runs for every drawing each time the folder or the backup state changes.
                child.copy(backupState = drawingBackupState(state, child))
            } else {
                child
            }
        }
        // Copying through the constructor recomputes SelectedFolder.children from the new
        // galleryFolder, so both views of the children stay in step. Sorting and grouping pass
        // through unchanged.
        selectedFolder.copy(
            galleryFolder = selectedFolder.galleryFolder.copy(
                children = modifiedChildren
            )
        )
    }

    /**
     * Recomputes the main pane whenever the folder with its backup states, the screen size or the
     * zoom level changes. The sorting label comes from stringResId, and useDateCreated is true
     * only for DateCreated sorting.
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

    /**
     * Search state. The gallery search handlers and onSearchResultTapped write it, and
     * searchDataFlow reads it together with the indexing flag.
     */
    internal val _searchData: MutableStateFlow<SearchState> = MutableStateFlow(SearchState.None)

    /**
     * The search state paired with whether the repository is currently indexing.
     */
    val searchDataFlow: Flow<Pair<SearchState, Boolean>> = combine(
        _searchData.asStateFlow(),
        galleryRepo.indexingActiveFlow,
    ) { state, indexingActive ->
        state to (indexingActive == true && (state is SearchState.Searching || state is SearchState.Results))
    }

    /**
     * Collected by the UI. Each data class event is a new object with its own id.
     */
    val events = _events.flow

    /**
     * Emits only after a folder is selected, because two of its inputs drop nulls. The title is
     * the name of the selected folder.
     */
    val headerBarState = combine(
        _uiEnabled,
        _selectedFolder.filterNotNull().map { it.folder },
        addButtonEnabled,
        _searchEnabled,
    ) { uiEnabled, folder, addEnabled, searchEnabled ->
        HeaderBarState(addEnabled, uiEnabled, folder.name, searchEnabled)
    }

    /**
     * Top-level folders of each source, shown in the side panel. initialDataScan fills the whole
     * map, and updateSidePanelData replaces one source's entry.
     */
    internal val _topLevelFolderData: MutableStateFlow<Map<ProjectSource, List<TopLevelFolder>>> =
        MutableStateFlow(emptyMap())

    /**
     * Passed straight through from the repository.
     */
    val fileSystemReady = galleryRepo.fileSystemReady

    /**
     * Builds up to three sections in a fixed order: LocalPrivate, then LocalPublic if enabled,
     * then Trash. A source counts as available or busy only when its map entry is exactly true.
     * The debounce waits for debounceTime of quiet and then passes on only the latest of several
     * quick changes.
     */
    val sidePanelData: Flow<SidePanelData> =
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
                        // The thumbnail of each top-level folder is that folder's first drawing.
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
                    // Built only when enableAppStorage is true. The null from the else branch is
                    // removed by filterNotNull below.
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

            // The open flag and the animate flag come from the same SidePanelVisibility value, so
            // the UI sees them change together.
            SidePanelData(
                panelSections.filterNotNull(),
                selectedFolderInfo,
                sidePanelVisibility,
                sidePanelVisibility.animateSidePanelChange,
            )
        }.debounce(debounceTime)

    /**
     * Each state is paired with the drawing queued for scrolling to, if any.
     */
    val mainPaneProjects: Flow<Pair<MainPaneState, GalleryId?>> =
        PaneStateWithScrollFlow(_mainPanelData.debounce(debounceTime), this)

    /**
     * Runs at construction, before initialDataScan: it launches the collectors, restores the side
     * panel state and loads the zoom level.
     */
    init {

        with(CoroutineScopeExtensions) {
            // combine pairs the latest update event with the latest busy map, and the filter lets
            // a pair through only when no source is busy. A change in the busy map re-emits the
            // latest event. So an event held back during a busy block is delivered once every
            // source is idle again. If several events were held back, only the last one is
            // delivered, and the same event can reach the collector more than once. For example,
            // an update that arrives while Trash is busy is dropped, then handed on when setBusy
            // marks Trash idle.
            viewModelScope.launchWithStackTrace {
                galleryRepo.updateEvents
                    .combine(_sectionBusyStates) { changeEvent, sectionBusyStates ->
                        changeEvent to sectionBusyStates
                    }.filter { (_, sectionBusyStates) ->
                        sectionBusyStates.values.none { it }
                    }
                    .map { (changeEvent, _) -> changeEvent }
                    .collect(UpdateEventCollector(this@GalleryViewModel))
            }

            // Hands each non-null selected folder to FolderSelectCollector.
            viewModelScope.launchWithStackTrace {
                _selectedFolder
                    .mapNotNull { it?.folder }
                    .collect(FolderSelectCollector(this@GalleryViewModel))
            }

            // Reads the stored open flag and the stored collapsed state of each section. With no
            // stored flag, the panel starts open at 600 dp and wider. For example, a 720 dp window
            // with no stored flag starts open and overlapping, because 720 is at least 600 but
            // below 800.
            viewModelScope.launchWithStackTrace {
                // Restore the side panel state from the preferences and the stored section states
                _sidePanelVisibility.update {
                    // Window width in dp at construction time. Later width changes arrive through
                    // windowWidthChanged.
                    val width = application.resources.windowSizeDp().x
                    // A section with no stored row is absent from the map and is therefore shown
                    // expanded.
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

            // Passes each emission of the repository's search flow to SearchResultsCollector.
            viewModelScope.launchWithStackTrace {
                galleryRepo.searchFlow.collect(SearchResultsCollector(this@GalleryViewModel))
            }
        }

        // Reads the stored column count and writes it with compareAndSet. If another writer
        // changed _zoomLevel between the read and the write, both steps run again. With no stored
        // value, a very large screen gets 4 columns and any other screen gets 2. The key string
        // equals KeyZoomLevel, which zoomLevelChanged saves under.
        do {
            val oldValue = _zoomLevel.value
            val isLargeScreen = application.resources.isVeryLargeScreenWidth()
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

    /**
     * The type with the lower index wins in handleImportReadSuccess. For example, a Document beats
     * an Image, and an Image beats a PDF.
     */
    private val fileTypePriorityOrder = listOf(
        ResourceType.Document,
        ResourceType.Image,
        ResourceType.PDF,
        ResourceType.Object,
    )

    /**
     * Contains the representation of possibles actions inside the [GalleryViewModel] class
     */
    sealed class Event(
        val id: String = UUID.randomUUID().toString(),
        val isBreadcrumb: Boolean = true
    ) {

        /**
         * Indicates the options of a folder should be shown.
         */
        data class ShowFolderOptions(
            val projectSource: ProjectSource,
            val folderId: GalleryId
        ) : Event()

        /**
         * Indicates the options of a folder in the grouped view should be shown.
         */
        data class ShowGroupedFolderOptions(
            val projectSource: ProjectSource,
            val folderId: GalleryId
        ) : Event()

        /**
         * Indicates the options of a folder in the side panel should be shown.
         */
        data class ShowSidePanelFolderOptions(
            val projectSource: ProjectSource,
            val folderId: GalleryId
        ) : Event()

        /**
         * Indicates the user tapped a project source that is unavailable.
         */
        data class UnavailableSourceTapped(val projectSource: ProjectSource) : Event()

        /**
         * Indicates the user triggered the sorting options to be shown.
         * @param selectedModeId - The id of the current mode selected.
         * @param selectedOrderId - The id of the current order selected.
         * @param selectedGroupingId - The id of the current grouping selected.
         */
        data class ShowSortingMenu(
            val selectedModeId: Int,
            val selectedOrderId: Int,
            val selectedGroupingId: Int?
        ) : Event()

        /**
         * Indicates the sorting menu should be updated.
         * @param selectedModeId - The id of the mode selected.
         * @param selectedOrderId - The id of the order selected.
         */
        data class UpdateSortingMenu(val selectedModeId: Int, val selectedOrderId: Int) : Event()

        /**
         * Indicates the user triggered the grouping options to be shown.
         * @param selectedModeId - The id of the current mode selected.
         * @param selectedOrderId - The id of the current order selected.
         */
        data class ShowGroupingMenu(val selectedModeId: Int, val selectedOrderId: Int) : Event()

        /**
         * Indicates the grouping menu should be updated.
         * @param selectedModeId - The id of the mode selected.
         * @param selectedOrderId - The id of the order selected.
         */
        data class UpdateGroupingMenu(val selectedModeId: Int, val selectedOrderId: Int) : Event()
        // Carries a ready-made message string. Error instead carries a string resource id plus
        // optional extra text, such as the invalid characters of a name.
        data class ErrorMsg(val msg: String) : Event()
        data class Error(val msgResId: Int, val extra: String? = null) : Event()
        data class FileDroppedFailed(val errorMsgResId: Int) : Event()
        // data object subtypes are singletons, so each one carries a single id generated once for
        // the whole process. Each data class subtype instance gets a fresh random id.
        data object ErrorLowDiskSpace : Event()
        // Emitted by deleteFolderConfirmed after a successful delete. restoreLastDeletedFolder can
        // undo the delete.
        data class FolderDeleted(val folderId: GalleryId) : Event()
        data object EditFolderNameMainHeading : Event()
        data class EditFolderNameGrouped(val folderId: GalleryId) : Event()
        data class EditFolderNameMainPanel(val folderId: GalleryId) : Event()
        data class EditFolderNameSidePanel(val folderId: GalleryId) : Event()
        data class EditDrawingName(val drawingId: GalleryId) : Event()
        // Emitted only when the repository reports the drawing was trashed.
        // restoreLastDeletedDrawing can undo it.
        data object DrawingDeleted : Event()
        data object CheckForGalleryInterstitialOnDrawingClose : Event()
        // Emitted by initialDataScan instead of GalleryLoaded when setAutoOpenDrawing queued a
        // drawing.
        data class AutoOpenDrawing(val autoOpenDrawing: Pair<ProjectSource, GalleryId>) : Event()
        data object DismissPopups : Event()
        // Marks the end of the initial load when no drawing is queued to auto-open.
        data object GalleryLoaded : Event()

        // Two OpenDrawing values with equal fields compare equal even though their ids differ,
        // because data class equality covers only the properties declared in the data class
        // itself. delay carries delayMs from openDrawing.
        data class OpenDrawing(val projectSource: ProjectSource,
                               val folderId: GalleryId,
                               val drawingId: GalleryId,
                               val drawingName: String,
                               val importPath: ImportPath?,
                               val isNew: Boolean,
                               val autoOpened: Boolean,
                               val url: String? = null,
                               val delay: Long = 0) : Event()

        // anchoredToFab is true when sent from openContextMenu and false when sent from
        // menuButtonTapped.
        data class OpenActionsMenu(val anchoredToFab: Boolean) : Event()
        data class ShowDrawingOptions(val projectSource: ProjectSource,
                                      val folderId: GalleryId,
                                      val drawingId: GalleryId) : Event()

        data class ShowCurrentFolderOptions(val projectSource: ProjectSource,
                                            val folderId: GalleryId) : Event()

        data class Info(val msgResId: Int) : Event()
        // exportFilePath is the copy that shareDrawing has just written. drawingName already ends
        // in the .concepts suffix.
        data class ShareDrawing(val exportFilePath: String, val drawingName: String) : Event()

        // Sent when a trashed drawing is tapped, so the user can choose between restoring it and
        // deleting it for good.
        data class RestoreOrDeleteDrawing(val drawingId: GalleryId, val drawingName: String) : Event()
        // Sent when a trashed folder is tapped. Going up into Trash through onFolderUpTapped sends
        // it with an empty name.
        data class RestoreOrDeleteTrashFolder(val folderId: GalleryId, val folderName: String) : Event()
    
    }

    /**
     * Everything the header bar shows. headerEnabled mirrors _uiEnabled, and headerTitle is the
     * name of the selected folder.
     */
    data class HeaderBarState(
        val addButtonEnabled: Boolean,
        val headerEnabled: Boolean,
        val headerTitle: String,
        val searchEnabled: Boolean,
    )

    /**
     * The drawing to scroll to after the editor closes. drawingClosed sets it only when the
     * drawing's source matches the current folder's source, and clearQueuedDrawingScroll clears
     * it.
     */
    internal var queuedScrollToDrawing: GalleryId? = null
    /**
     * Decides each drawing's backup badge in order. An Inactive backup gives BackupNotActive. A
     * BackingUp state whose drawingId equals this drawing's id gives BackingUp. Otherwise the
     * backup view model is asked about this exact pair of id and versionId, so the same drawing
     * with a different versionId is checked on its own.
     */
    private suspend fun drawingBackupState(backupStatus: BackupViewModel.State, child: GalleryDrawing): DrawingBackupState =
        if (backupStatus is BackupViewModel.State.Inactive) {
            DrawingBackupState.BackupNotActive
        } else if (backupStatus is BackupViewModel.State.BackingUp && backupStatus.drawingId == child.id) {
            DrawingBackupState.BackingUp
        } else {
            if (backupViewModel == null) {
                DrawingBackupState.BackupNotActive
            } else {
                if (backupViewModel.isBackedUp(BackupFileVersion(child.id, child.versionId))) {
                    DrawingBackupState.BackedUp
                } else {
                    DrawingBackupState.NotBackedUp
                }
            }
        }

    /**
     * Closes the side panel only when it is open and overlapping the content. A panel shown side
     * by side stays open.
     */
    fun mainPanelTapped() {
        val current = _sidePanelVisibility.value
        if (current.sidePanelOpen && current.showOverlapping) {
            _sidePanelVisibility.update { it.copy(sidePanelOpen = false) }
        }
    }

    fun clearQueuedDrawingScroll() {
        queuedScrollToDrawing = null
    }

    /**
     * For example, a width of 1200 at density 2 with 4 columns gives exactly 150, which is not
     * below the limit, so minimalThumbnails is false. At 5 columns the result is 120 and the flag
     * is true.
     */
    data class MainPaneState(
        val source: ProjectSource?,
        val parentFolder: ParentFolder?,
        val content: GalleryRepository.MainPanelContent,
        val sortingLabelResId: Int,
        val useDateCreated: Boolean,
        val screenSize: ScreenSize,
        val zoomLevel: Int
    ) {

        // Minimal thumbnails when the screen width in density-independent units, divided by the zoom level, is below 150.
        val minimalThumbnails = (screenSize.width / screenSize.density / zoomLevel) < 150f
    }

    /**
     * Bundles the selected folder's identity, its contents and its sorting and grouping. children
     * is read from galleryFolder once, when the object is built.
     */
    data class SelectedFolder(
        val folder: FolderData,
        val galleryFolder: GalleryFolder,
        val sorting: Sorting,
        val group: FolderGrouping
    ) {
        val children: List<GalleryItem> = galleryFolder.children
    }

    /**
     * Side panel sections, the active folder and the visibility state of the side panel.
     */
    data class SidePanelData(
        val sections: List<SidePanelSection>,
        val activeFolder: FolderData?,
        val sidePanelVisibility: SidePanelVisibility,
        val animateSidePanel: Boolean = true
    ) {
        val sidePanelOpen: Boolean
            get() = sidePanelVisibility.sidePanelOpen

        /**
         * Set from the window width in windowWidthChanged. It is sidePanelWidth.max right after
         * the init restore.
         */
        val sidePanelMaxWidth: Int
            get() = sidePanelVisibility.sidePanelMaxWidth
    }

    /**
     * Visibility state of the side panel and the collapsed state of each section.
     */
    data class SidePanelVisibility(
        val sidePanelOpen: Boolean,
        val sidePanelMaxWidth: Int,
        val showOverlapping: Boolean,
        val sectionCollapsed: Map<ProjectSource, Boolean>,
        val animateSidePanelChange: Boolean = false
    ) {
        companion object {

            /**
             * A placeholder used until the init restore runs: the panel is open, its maximum width
             * is 0, it does not overlap and no section is collapsed.
             */
            fun default(): SidePanelVisibility {
                return SidePanelVisibility(
                    sidePanelOpen = true,
                    sidePanelMaxWidth = 0,
                    showOverlapping = false,
                    sectionCollapsed = mapOf()
                )
            }
        }
    }

    /**
     * An action that arrived before the first folder was selected and waits for initialDataScan to
     * replay it.
     */
    sealed class StartupEvent {
        data class Import(
            val importReadSuccess: MediaImportController.Event.ImportReadSuccess,
            val autoOpen: Boolean
        ) : StartupEvent()

    }

    /**
     * Holds at most one import, so each new early import replaces the previous one.
     */
    private var pendingStartupAction: StartupEvent? = null
    /**
     * Set by setAutoOpenDrawing. initialDataScan reads it to choose its first event, and
     * autoOpenDrawing clears it.
     */
    private var autoOpenDrawing: Pair<ProjectSource, GalleryId>? = null

    /**
     * Fills _selectedFolder for the first time. Until it completes, the flows that depend on the
     * selection emit nothing, and handlers that read the selection with !! would throw. The steps
     * run in order in one coroutine: create the roots, run a full scan, restore the selection,
     * emit the load event, fill the side panel, purge old trash, start the backup, count drawings,
     * and replay any import that arrived early.
     */
    fun initialDataScan() {
        with(CoroutineScopeExtensions) {
            viewModelScope.launchWithStackTrace {
                galleryRepo.createRoots()
                galleryRepo.fullScan()

                // get last selected gallery
                val sourceFromPrefs = ProjectSource.entries[userPrefs.loadSourceId()]
                // The stored source id is an index into ProjectSource.entries, written as an
                // ordinal by setFolderActive. Reordering the enum therefore changes which source
                // is restored, and an index out of range throws. If the stored source is
                // unavailable, the root of the default folder is used and the stored project id is
                // ignored.
                val (source, id) = if (!galleryRepo.sourceAvailable(sourceFromPrefs)) {
                    val defaultFolder = defaultFolder()
                    Timber.d("$sourceFromPrefs not available, changing to ${defaultFolder.source}")
                    Pair(defaultFolder.source, defaultFolder.topLevelFolderId)
                } else {
                    // When no project id is stored, the root id of the source is used.
                    Pair(sourceFromPrefs, userPrefs.loadProjectId()?.let(::GalleryId) ?: GalleryId(sourceFromPrefs))
                }

                Timber.i("initialDataScan: $source $id")

                // build selected folder data
                val selectedFolderData: FolderData = galleryRepo.buildSelectedFolderData(source, id)
                // Contents are built from the id returned in selectedFolderData, not from the
                // stored id.
                val selectedFolder = galleryRepo.buildFolderContents(source, selectedFolderData.id)
                val autoOpenDrawing = this@GalleryViewModel.autoOpenDrawing

                // signal event that we have finished the initial data load
                if (autoOpenDrawing != null) {
                    // The load event is emitted before _selectedFolder is filled, so a collector
                    // that reacts to it may still find no selection.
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
                // Replaces the whole side panel map at once with the folders of every source.
                _topLevelFolderData.update { galleryRepo.updateSidePanelData() }

                // Trash is marked busy while old trash files are deleted. This holds back update
                // events and disables the add button for Trash until the side panel entry for
                // Trash is rebuilt.
                inBusySuspendBlock(arrayOf(ProjectSource.Trash)) {
                    galleryRepo.deleteOldTrashFiles()
                    updateSidePanelData(ProjectSource.Trash)
                }

                backupViewModel?.initialise()

                drawingsCount.update { galleryRepo.getDrawingsCount() }

                // An import stashed by handleImportReadSuccess before any folder was selected is
                // replayed here. _selectedFolder is set by now, so the import is processed instead
                // of being stashed again.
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
     * Column count currently shown, read straight from the state flow.
     */
    val zoomLevel
        get() = _zoomLevel.value
    /**
     * Set once by setSearchElements and cleared in onCleared. onChanged reads its search element.
     */
    private var engineGalleryElements: GalleryElements? = null
    /**
     * Written only by windowWidthChanged.
     */
    var inMultiwindowMode: Boolean = false
        private set
    /**
     * Only a Results state is reported, along with the number of sourceResults. All other states
     * are ignored.
     */
    internal fun updateSearchAnalytics(searchState: SearchState) {
        when (searchState) {
            SearchState.None, SearchState.Focused, is SearchState.Searching -> Unit
            is SearchState.Results -> {
                gallerySearchAnalytics.searchUpdated(searchState.query, searchState.sourceResults.size)
            }
        }
    }

    /**
     * Only the first call registers the listener and refreshes search availability. Later calls
     * are ignored, even if they pass a different instance.
     */
    fun setSearchElements(engineGalleryElements: GalleryElements) {
        if (this.engineGalleryElements == null) {
            this.engineGalleryElements = engineGalleryElements.apply {
                addListener(this@GalleryViewModel)
            }
            onChanged()
        }
    }

    /**
     * Unregisters the listener so the engine elements stop calling into a cleared view model.
     */
    override fun onCleared() {
        super.onCleared()
        engineGalleryElements?.removeListener(this)
        engineGalleryElements = null
    }

    /**
     * events must not be empty, because !! throws on the null that minByOrNull returns for an
     * empty list. Only events of the winning type are kept. For an Image, PDF or Object, only the
     * first such event is imported and it auto-opens. Each Document is imported in turn without
     * auto-opening. For example, [Image, Document, Document] imports the two documents and drops
     * the image.
     */
    suspend fun handleImportReadSuccess(dropTarget: GalleryDropTarget.Folder?, events: List<MediaImportController.Event.ImportReadSuccess>) {
        // the event whose type comes first in fileTypePriorityOrder wins
        val highestPriorityEvent = events.minByOrNull {
            // minByOrNull keeps the first of several equally ranked events.
            fileTypePriorityOrder.indexOf(it.resourceType)
        }!!
        val highestPriorityType = highestPriorityEvent.resourceType
        val filteredEvents = if (events.all { it.resourceType == highestPriorityType }) {
            events
        } else {
            Timber.w("Can't process more than one input type at once, choosing $highestPriorityType")
            events.filter { it.resourceType == highestPriorityType }
        }
        when (highestPriorityType) {
            ResourceType.Object, ResourceType.Image, ResourceType.PDF -> {
                handleImportReadSuccess(dropTarget, highestPriorityEvent, true)
            }
            ResourceType.Document -> {
                filteredEvents.forEach { singleEvent ->
                    handleImportReadSuccess(dropTarget, singleEvent, false)
                }
            }
        }
    }

    /**
     * With no selection yet, the import is stashed and replayed at the end of initialDataScan.
     * Otherwise it goes into the drop target, or into the current folder when there is no drop
     * target. Object, Image and PDF files become new drawings through createDrawing. A Document is
     * imported by the repository and reported through events.
     */
    suspend fun handleImportReadSuccess(dropTarget: GalleryDropTarget.Folder?, event: MediaImportController.Event.ImportReadSuccess, autoOpen: Boolean) {
        if (_selectedFolder.value == null) {
            // no folder selected yet, so keep the import for the startup handling
            pendingStartupAction = StartupEvent.Import(event, autoOpen)
            return
        }
        // A null drop target means the import came from outside a folder drop and lands in the
        // folder currently shown.
        val (dropSource, dropFolderId) = if (dropTarget != null) {
            dropTarget.projectSource to dropTarget.folderId
        } else {
            currentFolder().let { it.source to it.id }
        }
        // imports into the trash go to the default folder instead
        val (targetSource, targetFolder) = if (dropSource == ProjectSource.Trash) {
            // Trash is redirected to the root of defaultFolder, which prefers LocalPublic when it
            // is available.
            defaultFolder().let { it.source to it.id }
        } else {
            dropSource to dropFolderId
        }
        when (event.resourceType) {
            ResourceType.Object -> {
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
                        // True only when the drop target was Trash and the import was redirected.
                        // The view then switches to the folder where the drawing landed.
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

    /**
     * Passes an import failure message on to the UI as it is.
     */
    fun handleImportError(errorMessage: String) {
        _events.add(Event.ErrorMsg(errorMessage))
    }

    /**
     * Falls back to defaultFolder while nothing is selected, so callers always get a folder.
     */
    private fun currentFolder(): FolderData {
        return _selectedFolder.value?.folder ?: defaultFolder()
    }

    /**
     * Picks the root of LocalPublic when it is available, otherwise the root of LocalPrivate.
     * first throws NoSuchElementException if neither source is available.
     */
    private fun defaultFolder(): FolderData {
        return listOf(ProjectSource.LocalPublic, ProjectSource.LocalPrivate)
                .first(galleryRepo::sourceAvailable)
                .let { FolderData.rootLevel(it, galleryRepo.defaultNames(it)) }
    }

    /**
     * Maps an unavailable source to the state the side panel shows: Initialising for LocalPrivate
     * and Trash, and a permission prompt for LocalPublic. GDrive throws IllegalStateException
     * through error, and sidePanelData never passes GDrive.
     */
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

    /**
     * Hands a handled event back to the event flow so it is marked consumed.
     */
    fun consumeEvent(event: Event) {
        _events.consumed(event)
    }

    fun screenChanged(screenSize: ScreenSize) {
        _screenSize.update { screenSize }
    }

    /**
     * Refreshes which sources the repository reports as available. The availabilities flow feeds
     * sidePanelData.
     */
    suspend fun initialize() {
        galleryRepo.updateAvailabilities()
    }

    companion object {
        private const val KeyZoomLevel = "KeyZoomLevel"
    }

    /**
     * Set through showSearchStateModal.
     */
    private var showSearchStateModal: Boolean = false

    // Marks the sources busy while the block runs
    private suspend fun inBusySuspendBlock(
        sources: Array<ProjectSource>,
        block: suspend () -> Unit,
    ) {
        // The finally block clears the busy flags even when the block throws or is cancelled. The
        // flags are plain booleans, not counts, so the first block to finish on a source clears it
        // even while another block on that source is still running.
        val sourcesList = sources.toList()
        setBusy(true, sourcesList)
        try {
            block()
        } finally {
            setBusy(false, sourcesList)
        }
    }

    /**
     * Passes the drop target and the dragged item's location to the repository, which decides
     * whether the move is allowed.
     */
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

    /**
     * Does nothing if either the destination or the source is already busy. Otherwise both stay
     * busy while MoveToFolderAction runs.
     */
    fun moveToFolder(
        destination: ProjectSource,
        destinationFolderId: GalleryId,
        sourceItem: MoveItemSource.Concepts
    ) {
        Timber.d("moveToFolder: $sourceItem -> $destination [$destinationFolderId]")
        if (sourcesBusy(destination, sourceItem.source)) {
            return
        }

        viewModelScope.launchWithStackTrace {
            inBusySuspendBlock(arrayOf(destination, sourceItem.source)) {
                MoveToFolderAction(sourceItem, destination, destinationFolderId, this@GalleryViewModel)()
            }
        }
    }

    /**
     * Launches the refresh on viewModelScope, so callers do not need to be suspend functions.
     */
    fun onFolderUpdated(source: ProjectSource, folderId: GalleryId) {
        viewModelScope.launchWithStackTrace {
            onFolderUpdatedBlock(source, folderId)
        }
    }

    /**
     * Passes this view model on as the third argument.
     */
    private suspend fun onFolderUpdatedBlock(source: ProjectSource, folderId: GalleryId) {
        onFolderUpdated(source, folderId, this)
    }

    /**
     * Refreshes availability first, so that LocalPublic can count as available, then scans
     * LocalPublic.
     */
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
        // Replaces only the entry of the changed source and keeps all the others. update can run
        // its lambda again if another writer changes the map in between, and then the repository
        // is queried again.
        _topLevelFolderData.update {
            val modifiedListMap = it.toMutableMap()
            val newFolderList = galleryRepo.updateSidePanelData(sourceChanged)
            modifiedListMap[sourceChanged] = newFolderList
            modifiedListMap.toMap()
        }
    }

    /**
     * Clears the queued auto-open first, so it can run only once. It stops after emitting
     * ErrorLowDiskSpace when space is short. A missing drawing opens nothing, and a failed lookup
     * is logged rather than thrown.
     */
    suspend fun autoOpenDrawing(projectSource: ProjectSource, drawingId: GalleryId) {
        Timber.i("autoOpenDrawing: $projectSource, $drawingId")
        autoOpenDrawing = null

        if (!validateDiskSpaceRemaining(projectSource)) {
            return
        }

        try {
            galleryRepo.fetchDrawingProperties(drawingId)?.let {
                Timber.d("..$it")
                openDrawing(
                    isNew = false,
                    autoOpened = true,
                    projectSource = projectSource,
                    folderId = it.folderId,
                    drawingId = it.drawingId,
                    drawingName = it.drawingName,
                )
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Checks the current folder's source. Like validateDiskSpaceRemaining, it also emits
     * ErrorLowDiskSpace when space is short.
     */
    fun hasDiskSpaceRemaining(): Boolean = validateDiskSpaceRemaining(currentFolder().source)

    // Emits ErrorLowDiskSpace when the storage for the source runs low
    internal fun validateDiskSpaceRemaining(projectSource: ProjectSource): Boolean {
        // Returns the repository's answer, so callers can stop right after the error event has
        // been emitted.
        val result = galleryRepo.checkMinDiskSpaceIsAvailable(projectSource)
        if (!result) {
            _events.add(Event.ErrorLowDiskSpace)
        }
        return result
    }

    fun showSearchStateModal(showSearchStateModal: Boolean) {
        this.showSearchStateModal = showSearchStateModal
    }

    /**
     * Read only by initialDataScan. The pair replaces any drawing queued earlier.
     */
    fun setAutoOpenDrawing(projectSource: ProjectSource, drawingId: GalleryId) {
        autoOpenDrawing = projectSource to drawingId
    }

    /**
     * Every call changes the columns shown, but only save = true persists them, under the key the
     * init block reads.
     */
    fun zoomLevelChanged(columns: Int, save: Boolean = false) {
        _zoomLevel.update { columns }

        if (save) {
            userPrefs.saveInt(KeyZoomLevel, columns)
        }
    }

    /**
     * Flips the open flag and asks the UI to animate the change, whatever the window width.
     */
    fun toggleSidebarTapped() {
        _sidePanelVisibility.update {
            it.copy(
                sidePanelOpen = !currentSidebarState.sidePanelOpen,
                animateSidePanelChange = true,
            )
        }
    }

    /**
     * Counts the creation in the preferences, then creates the drawing in the selected folder, or
     * in the LocalPrivate root when nothing is selected yet.
     */
    fun createDrawing(autoOpen: Boolean, name: String, importPath: ImportPath? = null) {
        Timber.i("createDrawing: $importPath, $autoOpen, $name")
        userPrefs.drawingCreated()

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

    // -- Api -----------------------------------------------------------------------------------

    fun createFolder(name: String, description: String) {
        // Creates the folder inside the folder currently shown, or inside the default root when
        // there is no selection.
        Timber.i("createFolder: $name $description")
        val data = currentFolder()
        createFolder(data.source, data.id, name, description)
    }

    /**
     * CreateFolderAction does the work. This method only launches it on viewModelScope.
     */
    private fun createFolder(source: ProjectSource, parentId: GalleryId, name: String, description: String) {
        viewModelScope.launchWithStackTrace {
            CreateFolderAction(source, parentId, name, description, this@GalleryViewModel)()
        }
    }

    /**
     * Creates a folder with no description at the root of destSource, then moves the drawing into
     * it. A failed move shows an error through handleMoveResult, and the new folder stays in
     * place.
     */
    fun createProjectAndMoveDrawing(destSource: ProjectSource, name: String, moveDrawingSource: MoveItemSource.Concepts) {
        Timber.i("createProjectAndMoveDrawing: $destSource -> $moveDrawingSource")
        viewModelScope.launchWithStackTrace {
            val id = galleryRepo.createFolder(destSource, GalleryId(destSource), name, "")

            val result = galleryRepo.moveDrawing(moveDrawingSource.source, moveDrawingSource.parentId, moveDrawingSource.elementId, destSource, id, true)
            handleMoveResult(result, DRAWING_MOVED)
        }
    }

    /**
     * Logs analytics only on success. An error or a missing permission becomes an Error event, and
     * NothingToMove shows nothing.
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

    internal suspend fun moveFolder(
        moveItemSource: MoveItemSource.Concepts,
        destinationFolder: SidePanelIndex
    ) {
        Timber.i("moveFolder: $moveItemSource -> $destinationFolder")

        // can't move into itself
        if (moveItemSource.source == destinationFolder.source && moveItemSource.elementId == destinationFolder.folderId) {
            return
        }

        when (destinationFolder.source) {
            Trash -> deleteFolderConfirmed(moveItemSource.source, moveItemSource.elementId)
            GDrive -> TODO()
            LocalPrivate,
            LocalPublic -> {
                when (moveItemSource.source) {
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
                    Trash -> galleryRepo.restoreTrashDrawing(
                        movedItem.elementId,
                        destinationFolder.folderId
                    )
                }
            }
        }
    }

    /**
     * The search is cleared to None at once, before the tapped result is handled in the coroutine.
     */
    fun onSearchResultTapped(event: SearchResultsPanel.Event) {
        _searchData.update { SearchState.None }
        viewModelScope.launchWithStackTrace {
            searchResultTapped(event, this@GalleryViewModel)
        }
    }

    /**
     * Emits Error or ErrorLowDiskSpace when creation fails. On success it opens the drawing only
     * if autoOpen is set, marking it new and auto-opened and passing on the import path.
     */
    private fun createDrawing(inFolderSource: ProjectSource,
                              inFolderId: GalleryId,
                              importPath: ImportPath?,
                              autoOpen: Boolean,
                              name: String?) {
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
                    if (autoOpen) {
                        openDrawing(true, true, inFolderSource, result.folderId, result.drawingId, result.drawingName, importPath = importPath)
                    }
                }
            }
        }
    }

    /**
     * Reuses the event for an unavailable source, so the UI shows the same prompt as tapping an
     * unavailable LocalPublic section.
     */
    fun onOpenAllFilesPermission() {
        _events.add(Event.UnavailableSourceTapped(ProjectSource.LocalPublic))
    }

    /**
     * An unavailable source sends UnavailableSourceTapped and changes nothing. Otherwise a null
     * folderId selects the source's root, and an overlapping side panel closes.
     */
    fun onSidePanelItemSelected(source: ProjectSource, folderId: GalleryId?) {
        Timber.i("onSidePanelItemSelected: $source $folderId")
        if (!galleryRepo.sourceAvailable(source)) {
            _events.add(Event.UnavailableSourceTapped(source))
            return
        }

        setFolderActive(source, folderId ?: GalleryId(source))
        // An overlapping side panel is closed once a selection has been made
        _sidePanelVisibility.update {
            if (it.showOverlapping && it.sidePanelOpen) {
                it.copy(sidePanelOpen = false)
            } else {
                it
            }
        }
    }

    /**
     * The new folder goes at the root of the given source, whatever folder is currently selected.
     */
    fun onSidePanelCreateFolder(source: ProjectSource, projectName: String, projectDescription: String) {
        Timber.i("onSidePanelCreateFolder: $source")
        createFolder(source, GalleryId(source), projectName, projectDescription)
    }

    /**
     * Toggles one section and writes the new state to the DAO.
     */
    fun onSidePanelSectionExpandCollapse(source: ProjectSource) {
        _sidePanelVisibility.update { spv ->
            val collapsed = spv.sectionCollapsed.toMutableMap()
            // A missing entry counts as expanded, so the first tap on a section that was never
            // stored collapses it.
            collapsed[source] = collapsed[source] != true

            // Persist the new collapsed state of the section
            viewModelScope.launchWithStackTrace {
                // The DAO write is launched from inside the update lambda. If update retries, the
                // lambda runs again and launches the write again.
                sidePanelDao.set(DbSidePanelState(source, collapsed[source]!!))
            }

            spv.copy(sectionCollapsed = collapsed.toMap())
        }
    }

    /**
     * Maps each adapter event to its handler. FolderSortTapped and GroupTapped read the selection
     * with !!, so they require a selected folder.
     */
    fun handleFolderEvent(event: FolderAdapter.Event) {
        Timber.i("folderEvent $event")

        when (event) {
            is FolderAdapter.Event.DrawingLongTapped ->
                onDrawingLongTapped(event.source, event.folderId, event.drawingId)

            is FolderAdapter.Event.DrawingNameChanged -> {
                // An invalid name goes back to the user as invalid_file_name with the offending
                // characters, and nothing is renamed. A valid name is renamed in the repository
                // before the backup is told.
                val validation = event.newDrawingName.validateFileName()
                if (validation.isValid) {
                    viewModelScope.launchWithStackTrace {
                        galleryRepo.renameDrawing(event.source, event.folderId, event.drawingId, event.newDrawingName)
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
                    val selectedFolder = _selectedFolder.value!!.folder
                    val sorting = galleryRepo.getSorting(selectedFolder.source, selectedFolder.id)
                    val grouping = galleryRepo.getGrouping(selectedFolder.source, selectedFolder.id)

                    // The third value is the date sorting option opposite to the current date
                    // grouping. For example, grouping by DateCreated passes the DateModified
                    // sorting id, and Folder or None grouping passes null.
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
                    val source = _selectedFolder.value!!.folder.source
                    val folderId = _selectedFolder.value!!.folder.id
                    val grouping = galleryRepo.getGrouping(source, folderId)

                    // Sends the current grouping mode and order as menu ids, so the menu opens
                    // with them selected.
                    _events.add(Event.ShowGroupingMenu(grouping.mode.toId(), grouping.order.toId()))
                }

            is FolderAdapter.Event.GroupVisibilityTapped ->
                onGroupVisibilityToggled(event.folderId, event.groupId)
        }
    }

    /**
     * Set by deleteFolderConfirmed and read by restoreLastDeletedFolder.
     */
    private var lastFolderDeleted: LastFolderDeleted? = null

    /**
     * Set by deleteDrawingConfirmed and read by restoreLastDeletedDrawing.
     */
    private var lastDrawingDeleted: LastDrawingDeleted? = null

    /**
     * Long presses are ignored while the source is busy.
     */
    private fun onGroupedFolderLongTapped(source: ProjectSource, folderId: GalleryId) {
        if (sourcesBusy(source)) return

        _events.add(Event.ShowGroupedFolderOptions(source, folderId))
    }

    /**
     * Sends the options for the folder shown in the heading, unless its source is busy.
     */
    private fun onFolderHeadingLongTapped(source: ProjectSource, folderId: GalleryId) {
        if (sourcesBusy(source)) {
            return
        }
        _events.add(Event.ShowCurrentFolderOptions(source, folderId))
    }

    /**
     * A trashed drawing opens the restore-or-delete choice. Any other drawing is opened only if
     * disk space allows. If the property lookup throws, the current folder is refreshed instead. A
     * null lookup result opens nothing.
     */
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
                // The UI is re-enabled after the try block whether the lookup opened a drawing,
                // found nothing or threw.
                try {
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
                    // Refreshes the current folder, so the listing matches storage again after the
                    // lookup fails.
                    _selectedFolder.value?.apply {
                        onFolderUpdated(folder.source, folder.id)
                    }
                    Timber.e(ex)
                }
                _uiEnabled.value = true
            }
        }
    }

    /**
     * In Trash, a tap offers restore or delete. In any other source, the tapped folder becomes the
     * selection.
     */
    private fun onFolderTapped(source: ProjectSource, folderId: GalleryId, folderName: String) {
        when (source) {
            ProjectSource.Trash -> _events.add(Event.RestoreOrDeleteTrashFolder(folderId, folderName))
            else -> setFolderActive(source, folderId)
        }
    }

    /**
     * Invalid names are rejected before any repository call. An existing name gives an Info event,
     * a failed rename gives an Error, and a successful rename is passed on to the backup.
     */
    fun renameFolder(source: ProjectSource, folderId: GalleryId, newName: String) {
        val validation = newName.validateFileName()
        if (validation.isValid) {
            viewModelScope.launchWithStackTrace {
                when (val result: RenameFolderResult = galleryRepo.renameFolder(source, folderId, newName)) {
                    is RenameFolderResult.FolderExists -> _events.add(Event.Info(R.string.rename_folder_exists))
                    is RenameFolderResult.Success ->
                        backupViewModel?.backupFolderNameChanged(folderId, newName)

                    is RenameFolderResult.Error -> _events.add(Event.Error(R.string.rename_folder_failed))
                }
            }
        } else {
            _events.add(Event.Error(R.string.invalid_file_name, validation.invalidChars))
        }
    }

    /**
     * The analytics event is logged at once, and the OpenDrawing event is added from a launched
     * coroutine. It is logged as DRAWING_NEW when isNew is set and as DRAWING_EDIT otherwise.
     */
    internal fun openDrawing(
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
        analytics.logEvent(if (isNew) AnalyticsEvent.DRAWING_NEW else AnalyticsEvent.DRAWING_EDIT)
        viewModelScope.launchWithStackTrace {
            _events.add(Event.OpenDrawing(
                projectSource,
                folderId = folderId,
                drawingId = drawingId,
                drawingName = drawingName,
                isNew = isNew,
                importPath = importPath,
                autoOpened = autoOpened,
                url = url,
                delay = delayMs,
            ))
        }
    }

    /**
     * Records the long-pressed folder for every source that is not busy, including Trash, but
     * sends folder options only for sources other than Trash.
     */
    private fun onFolderLongTapped(source: ProjectSource, parentId: GalleryId, folderId: GalleryId) {
        if (sourcesBusy(source)) return // disallow long press when another operation in progress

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

    /**
     * Does nothing while the source is busy. Otherwise it sends the options event first and then
     * records the long-pressed side panel folder.
     */
    fun onSidePanelFolderLongTapped(source: ProjectSource, folderId: GalleryId) {
        Timber.d("sidePanelFolderLongTapped $folderId")
        if (sourcesBusy(source)) return
        _events.add(Event.ShowSidePanelFolderOptions(source, folderId))
        _longPressedElement.value = LongPressedElement.SidePanelFolder(source, folderId)
    }

    /**
     * No busy check here. The drawing is recorded as long-pressed for every source, including
     * Trash, and options are sent only outside Trash.
     */
    private fun onDrawingLongTapped(projectSource: ProjectSource, folderId: GalleryId, drawingId: GalleryId) {
        _longPressedElement.value = LongPressedElement.Drawing(projectSource, folderId, drawingId)
        Timber.d("drawingLongTapped: $folderId $drawingId")

        when (projectSource) {
            ProjectSource.Trash -> {
                //we don't support drawing long press for trash for now
            }

            else -> _events.add(Event.ShowDrawingOptions(projectSource, folderId, drawingId))
        }
    }

    /**
     * Going up reuses the folder tap with an empty name.
     */
    private fun onFolderUpTapped(projectSource: ProjectSource, goToFolderId: GalleryId) {
        onFolderTapped(projectSource, goToFolderId, "")
    }

    /**
     * Restores only the most recently trashed drawing, and does nothing if no drawing was deleted.
     */
    fun restoreLastDeletedDrawing() {
        lastDrawingDeleted?.trashedDrawingId?.let(::confirmRestoreTrashDrawing)
    }

    /**
     * An Empty record recreates a folder with the same name and parent but no description. A
     * TrashedFolder record is restored from Trash. Without a record, nothing happens.
     */
    fun restoreLastDeletedFolder() {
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

    /**
     * Ends quietly when the repository cannot find the drawing's original source, or when disk
     * space is short. Otherwise the original source and Trash stay busy during the restore.
     */
    fun confirmRestoreTrashDrawing(drawingId: GalleryId) {
        viewModelScope.launchWithStackTrace {
            // A null source means the repository has no original location for this id, so the
            // restore is skipped.
            val source = galleryRepo.trashSource(drawingId) ?: return@launchWithStackTrace
            if (!validateDiskSpaceRemaining(source)) {
                return@launchWithStackTrace
            }

            inBusySuspendBlock(arrayOf(source, ProjectSource.Trash)) {
                ConfirmRestoreTrashDrawingAction(this@GalleryViewModel, drawingId)()
            }
        }
    }

    // endregion

    // region public API

    fun confirmDeleteTrashDrawing(drawingId: GalleryId) {
        // Deletes for good, with no busy marking and no undo record.
        viewModelScope.launchWithStackTrace {
            galleryRepo.deleteDrawingPermanently(drawingId)
        }
    }

    /**
     * Restores only when the repository knows the folder's original source, and marks that source
     * and Trash busy while doing so.
     */
    fun confirmRestoreTrashFolder(folderId: GalleryId) {
        Timber.d("confirmRestoreTrashFolder $folderId")
        viewModelScope.launchWithStackTrace {
            val source = galleryRepo.trashSource(folderId)
            if (source != null) {
                inBusySuspendBlock(arrayOf(source, ProjectSource.Trash)) {
                    ConfirmRestoreTrashFolderAction(this@GalleryViewModel, folderId)()
                }
            }
        }
    }

    /**
     * Deletes the trashed folder for good, with no busy marking and no undo record.
     */
    fun confirmDeleteTrashFolder(folderId: GalleryId) {
        viewModelScope.launchWithStackTrace {
            galleryRepo.deleteFolderPermanently(folderId)
        }
    }

    // [DrawingOptionsPopupView.DrawingOptionsListener] implementation

    override fun deleteDrawing(projectSource: ProjectSource, folderId: GalleryId, drawingId: GalleryId) {
        // Popups are dismissed first, then the source and Trash stay busy while
        // DeleteDrawingAction runs.
        _events.add(Event.DismissPopups)
        viewModelScope.launchWithStackTrace {
            inBusySuspendBlock(arrayOf(projectSource, ProjectSource.Trash)) {
                DeleteDrawingAction(this@GalleryViewModel, projectSource, folderId, drawingId)()
            }
        }
    }

    /**
     * Popups are dismissed first, then the source and Trash stay busy while DeleteFolderAction
     * runs.
     */
    override fun deleteFolder(projectSource: ProjectSource, folderId: GalleryId) {
        _events.add(Event.DismissPopups)
        viewModelScope.launchWithStackTrace {
            inBusySuspendBlock(arrayOf(projectSource, ProjectSource.Trash)) {
                DeleteFolderAction(this@GalleryViewModel, projectSource, folderId)()
            }
        }
    }

    /**
     * Each rename callback dismisses the popups and then asks the UI to edit the name in the place
     * the request came from.
     */
    override fun renameDrawing(drawingId: GalleryId) {
        _events.add(Event.DismissPopups)
        _events.add(Event.EditDrawingName(drawingId))
    }

    override fun renameFolderMainPanel(folderId: GalleryId) {
        _events.add(Event.DismissPopups)
        _events.add(Event.EditFolderNameMainPanel(folderId))
    }

    /**
     * projectSource is not passed on. The edit event carries only the folder id.
     */
    override fun renameFolderSidePanel(projectSource: ProjectSource, folderId: GalleryId) {
        _events.add(Event.DismissPopups)
        _events.add(Event.EditFolderNameSidePanel(folderId))
    }

    override fun renameFolderHeadingMainPanel() {
        _events.add(Event.DismissPopups)
        _events.add(Event.EditFolderNameMainHeading)
    }

    override fun renameGroupedFolderMainPanel(folderId: GalleryId) {
        _events.add(Event.DismissPopups)
        _events.add(Event.EditFolderNameGrouped(folderId))
    }
    /**
     * Logs and returns when the folder name cannot be found. A successful delete switches to the
     * source root if the deleted folder was selected, then records what is needed for undo and
     * emits FolderDeleted.
     */
    internal suspend fun deleteFolderConfirmed(source: ProjectSource, folderId: GalleryId) {
        val folderName = galleryRepo.folderName(source, folderId)
        if (folderName == null) {
            Timber.e("Failed to find folder name of $folderId")
            return
        }
        // !! throws when the repository has no parent for the folder. The second value is the
        // parent id, used to recreate an empty folder on undo.
        val parentIds = galleryRepo.parentFolderId(
            folderId
        )!!
        val result = galleryRepo.deleteFolder(source, folderId)
        if (result is GalleryRepository.DeleteFolderResult.Success) {
            // Only ids are compared. The !! requires a selected folder.
            if (folderId == _selectedFolder.value!!.folder.id) {
                // Fall back to the root folder of the source when the selected folder was deleted
                setFolderActive(source, GalleryId(source))
            }
            // A null newId means the folder did not go to Trash, so undo recreates it by name.
            // Otherwise undo restores the trashed copy, whose id is mapped from its new file
            // system id.
            lastFolderDeleted = if (result.newId == null) {
                LastFolderDeleted.Empty(
                    source,
                    parentIds.second,
                    folderName
                )
            } else {
                LastFolderDeleted.TrashedFolder(galleryRepo.mapFileSystemId(FileSystemId.Folder(Trash, result.newId)))
            }
            _events.add(Event.FolderDeleted(folderId))

            analytics.logEvent(AnalyticsEvent.FOLDER_TRASHED)
        } else {
            Timber.e("Failed to delete folder")
        }
    }
    // endregion

    fun onSortingActionClicked(@IdRes id: Int) {
        // A tapped id is either a mode option or an order option, so one of the two values is
        // null. For example, tapping optionDescending passes a null mode and Descending as the
        // order.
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

        // Read before launching, so the change applies to the folder that was selected at the
        // moment of the tap.
        val folder = _selectedFolder.value!!.folder

        viewModelScope.launchWithStackTrace {
            val sorting = galleryRepo.sortingChanged(folder.source, folder.id, option, orderOption)
            // The returned sorting is stored in the selection, which rebuilds the main pane. The
            // side panel for the folder's source is refreshed as well.
            _events.add(Event.UpdateSortingMenu(id, sorting.order.toId()))

            _selectedFolder.update { it!!.copy(sorting = sorting) }
            updateSidePanelData(folder.source)

            _events.add(Event.DismissPopups)
        }
    }

    /**
     * Works the same way as onSortingActionClicked: one of grouping and order is null, depending
     * on which id was tapped.
     */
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

        val status = _selectedFolder.value!!

        viewModelScope.launchWithStackTrace {
            val grouping = galleryRepo.groupingChanged(
                status.folder.source,
                status.folder.id,
                groupingOption,
                orderOption
            )
            _events.add(Event.UpdateGroupingMenu(id, grouping.order.toId()))

            _selectedFolder.update { it!!.copy(group = grouping) }
            updateSidePanelData(status.folder.source)

            _events.add(Event.DismissPopups)
        }
    }

    /**
     * Records the drawing for undo, emits DrawingDeleted and logs analytics only when the
     * repository reports success. A failed delete is silent.
     */
    internal suspend fun deleteDrawingConfirmed(
        projectSource: ProjectSource,
        folderId: GalleryId,
        drawingId: GalleryId
    ) {
        if (galleryRepo.deleteDrawing(projectSource, folderId, drawingId)) {
            lastDrawingDeleted = LastDrawingDeleted(drawingId)
            _events.add(Event.DrawingDeleted)
            analytics.logEvent(AnalyticsEvent.DRAWING_TRASHED)
        }
    }

    /**
     * A duplicate is only logged. Low disk space and unknown failures become error events.
     */
    override fun duplicateDrawing(
        projectSource: ProjectSource,
        folderId: GalleryId,
        drawingId: GalleryId
    ) {
        _events.add(Event.DismissPopups)

        viewModelScope.launchWithStackTrace {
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

    /**
     * Ends silently when the drawing name cannot be found. Otherwise any stale export file is
     * deleted, a fresh copy is written and its path is sent for sharing.
     */
    override fun shareDrawing(projectSource: ProjectSource, drawingId: GalleryId) {
        _events.add(Event.DismissPopups)

        viewModelScope.launchWithStackTrace {
            val drawingName =
                galleryRepo.fetchDrawingName(drawingId) ?: return@launchWithStackTrace
            // The export path is built from the drawing name and the concepts extension.
            val exportFilename = importExport.createExportPathName(drawingName, "concepts")
            File(exportFilename).delete() // delete if exists
            galleryRepo.copyFile(projectSource, drawingId, exportFilename)
            _events.add(Event.ShareDrawing(exportFilename, "$drawingName.concepts"))
        }
    }

    /**
     * The source is read from the current selection, not from the event, and the returned grouping
     * replaces the selection's grouping.
     */
    fun onGroupVisibilityToggled(parentFolderId: GalleryId, groupId: GroupId) {
        viewModelScope.launchWithStackTrace {
            val source = _selectedFolder.value!!.folder.source

            val grouping =
                    galleryRepo.toggleGroupVisibility(source, parentFolderId, groupId)

            _selectedFolder.update { it!!.copy(group = grouping) }
        }
    }

    /**
     * Closing the sorting menu without a choice only dismisses the popups.
     */
    fun onSortingDismissed() {
        _events.add(Event.DismissPopups)
    }

    /**
     * Sets the maximum panel width and the overlap mode from the new width, and records the
     * multiwindow flag.
     */
    fun windowWidthChanged(windowWidthDp: Int, inMultiwindowMode: Boolean) {
        // Caps the panel at 80 percent of the window. For example, a 700 dp window gives 560 dp,
        // converted to pixels and then limited to sidePanelWidth.max. Since 700 is below 800, the
        // panel also overlaps.
        val maxWidthPx = min(sidePanelWidth.max, (windowWidthDp * 0.8f).roundToInt().dpToPx())

        this.inMultiwindowMode = inMultiwindowMode

        // The open state is kept across width changes. The panel overlaps content whenever the
        // window is narrower than minWidthForNonOverlappingSidePanel.
        _sidePanelVisibility.update { prev -> prev.copy(prev.sidePanelOpen, maxWidthPx, windowWidthDp < minWidthForNonOverlappingSidePanel) }
    }

    /**
     * If the editor asked for a new drawing, one is created with the default imported name and
     * opens at once. Otherwise the interstitial check is requested, a scroll is queued for a
     * drawing from the current source, and the closed drawing is handed to backup if a backup view
     * model exists.
     */
    fun drawingClosed(resources: Resources, drawing: FragmentsViewModel.Event.DrawingClosed) {
        if (drawing.createNewDrawing) {
            createDrawing(true,
                    resources.getString(R.string.imported_drawing_default_name))
        } else {
            _events.add(
                    Event.CheckForGalleryInterstitialOnDrawingClose)

            val folder = currentFolder()
            if (folder.source == drawing.projectSource) {
                queuedScrollToDrawing = drawing.drawingId
            }
            viewModelScope.launchWithStackTrace {
                val backup = backupViewModel ?: return@launchWithStackTrace
                val drawingForBackup =
                        galleryRepo.getDrawingForBackup(drawing.projectSource, drawing.drawingId) ?: return@launchWithStackTrace
                backup.backupDrawing(drawingForBackup)
            }
        }
    }

    /**
     * Maps a date grouping to the opposite date sorting option, for the sorting menu. Folder and
     * None grouping have no counterpart and map to null.
     */
    private fun GroupingMode.toAlternateDateSortingModeId(): Int? {
        return when (this) {
            GroupingMode.DateCreated -> R.id.sortingOptionDateModified
            GroupingMode.DateModified -> R.id.sortingOptionDateCreated
            GroupingMode.Folder, GroupingMode.None -> null
        }
    }

    /**
     * Maps each sorting mode to the menu item id that represents it.
     */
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

    /**
     * Always the current value of the visibility state.
     */
    private val currentSidebarState: SidePanelVisibility
        get() = _sidePanelVisibility.value

    /**
     * Scans the source first, so the contents are fresh, then replaces the selection. The source
     * ordinal and the requested folder id are saved, and initialDataScan restores them on the next
     * start.
     */
    internal fun setFolderActive(source: ProjectSource, folderId: GalleryId) {
        Timber.d("activeProjectIdChanged $source $folderId")
        viewModelScope.launchWithStackTrace {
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
            userPrefs.saveSourceId(source.ordinal)
            userPrefs.saveProjectId(folderId.stringValue)
        }
    }

    // The busy map the add button, the side panel and the update events read
    private val sectionBusyStates: MutableStateFlow<Map<ProjectSource, Boolean>> = _sectionBusyStates

    /**
     * Called once the UI has finished with the long-pressed element.
     */
    fun clearLongPressedElement() {
        _longPressedElement.update { null }
    }

    /**
     * Only drawings from sources that support drag export produce a system drag. Folders and other
     * sources get null.
     */
    suspend fun handOffDrag(moveItemSource: MoveItemSource.Concepts): Pair<Bitmap, ClipData>? {
        return if (!moveItemSource.isFolder && moveItemSource.source.supportsDragToExport) {
            startDrawingSystemDrag(moveItemSource.source, moveItemSource.elementId)
        } else {
            null
        }
    }

    /**
     * Falls back to the default drawing name when none is found. The export path is created on
     * ioDispatcher, the repository writes the file and returns its thumbnail, and the file is
     * shared through FileProvider with a single-item clip of the application/concepts type.
     */
    private suspend fun startDrawingSystemDrag(
        source: ProjectSource,
        id: GalleryId
    ): Pair<Bitmap, ClipData> {
        val drawingName: String = galleryRepo.fetchDrawingName(id)
            ?: getApplication<Application>().getString(R.string.default_name_drawing)
        val dragExportFilePath = withContext(ioDispatcher) {
            importExport.createExportPathName(drawingName, "concepts")
        }
        val thumbnail = galleryRepo.prepareDragExport(dragExportFilePath, source, id)
        Timber.d("drag export file path $dragExportFilePath (thumbnail ${thumbnail.width}x${thumbnail.height})")
        val exportUri = FileProvider.getUriForFile(
            getApplication(),
            "com.dalvavel.concepts.china",
            File(dragExportFilePath)
        )
        val clipDescription = ClipDescription(drawingName, arrayOf("application/concepts"))
        val clipData = ClipData(clipDescription, ClipData.Item(exportUri))

        return Pair(thumbnail, clipData)
    }

    /**
     * Re-enables the add button once the actions menu closes.
     */
    fun actionsDismissed() {
        _addButtonDisabled.update { false }
    }

    /**
     * Unlike menuButtonTapped, there is no busy check. The add button is disabled and any open
     * popups are dismissed before the menu opens, anchored to the FAB.
     */
    fun openContextMenu() {
        _addButtonDisabled.update { true }
        _events.add(Event.DismissPopups)
        _events.add(Event.OpenActionsMenu(true))
    }

    /**
     * Opens the menu only when the current folder's source is not busy, keeping the add button
     * disabled until actionsDismissed.
     */
    fun menuButtonTapped() {
        if (!sourcesBusy(currentFolder().source)) {
            _addButtonDisabled.update { true }
            _events.add(Event.OpenActionsMenu(false))
        }
    }

    /**
     * Label shown for the current sorting in the main pane.
     */
    fun Sorting.Mode.stringResId() = when (this) {
        Sorting.Mode.Alphabetically -> R.string.sorting_option_alphabetical
        Sorting.Mode.DateCreated -> R.string.sorting_option_date_created
        Sorting.Mode.DateModified -> R.string.sorting_option_date_modified
    }

    /**
     * Turns the selected folder into main pane content according to its grouping. Within each
     * group, items are sorted with the folder's sorting, and GalleryItemGroupingComparator orders
     * the groups themselves.
     */
    private fun sortContent(selectedFolder: SelectedFolder): GalleryRepository.MainPanelContent {
        val folderInfo = selectedFolder.galleryFolder.toFolderInfo()
        val itemComparator = GalleryItemComparator(selectedFolder.sorting)
        return when (selectedFolder.group.mode) {
            GroupingMode.DateCreated, GroupingMode.DateModified -> {
                // DatePeriods is built from today and every child's date. Each item is then placed
                // with findPeriod on its date after stripIsoDate.
                val today = dateGetter.now()
                val isoDates = selectedFolder.children.map {
                    if (selectedFolder.group.mode == GroupingMode.DateCreated) {
                        it.createdDate
                    } else {
                        it.modifiedDate
                    }
                }
                val periods = DatePeriods(today, isoDates)
                val modifiedByDate = selectedFolder.children.groupBy { item ->
                    val date = if (selectedFolder.group.mode == GroupingMode.DateCreated) {
                        item.createdDate
                    } else {
                        item.modifiedDate
                    }
                    periods.findPeriod(date.stripIsoDate())
                }
                // Each period becomes a group whose id is built from the period id, so group
                // visibility is looked up per period.
                val groups = modifiedByDate.map { (period, items) ->
                    val groupId = GroupId.Time(period.id)
                    GalleryRepository.MainPanelContent.Group(
                        label = GalleryRepository.MainPanelContent.Group.Label.Date(period),
                        expanded = selectedFolder.group.visibility(groupId),
                        content = items.sortedWith(itemComparator),
                        groupId = groupId
                    )
                }
                // Date grouping puts every item into a group and leaves the flat list empty.
                GalleryRepository.MainPanelContent(
                    folder = folderInfo,
                    flatList = emptyList(),
                    groupingLists = groups.sortedWith(GalleryItemGroupingComparator(selectedFolder.group))
                )
            }
            // Drawings directly in the folder form the flat list. Each subfolder becomes a group
            // of its own children, one level deep.
            GroupingMode.Folder -> {
                val topLevel =
                    selectedFolder.children.filterIsInstance<GalleryDrawing>().sortedWith(
                        itemComparator
                    )
                val groups = selectedFolder.children.filterIsInstance<GalleryFolder>().map {
                    val groupId = GroupId.FolderId(it.id)
                    GalleryRepository.MainPanelContent.Group(
                        label = GalleryRepository.MainPanelContent.Group.Label.Text(it.name),
                        expanded = selectedFolder.group.visibility(groupId),
                        content = it.children.sortedWith(itemComparator),
                        groupId = groupId
                    )
                }
                GalleryRepository.MainPanelContent(
                    folder = folderInfo,
                    flatList = topLevel,
                    groupingLists = groups.sortedWith(GalleryItemGroupingComparator(selectedFolder.group))
                )
            }
            // Without grouping, the whole folder is one flat list sorted by the folder's sorting.
            GroupingMode.None -> {
                GalleryRepository.MainPanelContent(
                    folder = folderInfo,
                    flatList = selectedFolder.children.sortedWith(itemComparator)
                )
            }
        }
    }

    /**
     * Gives the repository the current engine search element, which may be null, and enables
     * search only when one exists.
     */
    override fun onChanged() {
        val engineSearch = engineGalleryElements?.searchElement()
        galleryRepo.engineSearch = engineSearch
        _searchEnabled.update { engineSearch != null }
    }

    /**
     * Closing the search clears both the state and the repository search. For example, submitting
     * "a" only keeps the field focused and clears results, while "ab" shows Searching and starts a
     * repository search.
     */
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

    /**
     * Sets the flag of each listed source, leaving other sources as they are. The map is copied,
     * so every change gives the state flow a new value, and the busy-dependent flows react to it.
     */
    fun setBusy(busy: Boolean, sources: List<ProjectSource>) {
        sectionBusyStates.update { states ->
            states.toMutableMap().also { editable ->
                sources.forEach {
                    editable[it] = busy
                }
                Timber.d("updated $sources to $busy")
            }.toMap()
        }
    }

    /**
     * True as soon as any listed source is busy. With no sources given, the result is false.
     */
    private fun sourcesBusy(vararg sources: ProjectSource): Boolean {
        sources.forEach {
            if (sectionBusyStates.value[it] == true) {
                return true
            }
        }
        return false
    }

    /**
     * The subtype tells createDrawing how to treat the file. filePath is the same path for every
     * subtype.
     */
    sealed class ImportPath(val filePath: String) {
        data class Pdf(val pdfPath: String) : ImportPath(pdfPath)
        data class Object(val objectPath: String) : ImportPath(objectPath)
        data class Image(val imagePath: String) : ImportPath(imagePath)
    }
    
    /**
     * The id of the drawing in Trash, used by restoreLastDeletedDrawing.
     */
    data class LastDrawingDeleted(val trashedDrawingId: GalleryId)
    /**
     * Empty marks a folder that was not moved to Trash, so its name and parent are kept to
     * recreate it. TrashedFolder keeps the id it received in Trash.
     */
    sealed class LastFolderDeleted {
        data class Empty(val projectSource: ProjectSource, val parentId: GalleryId, val folderName: String) : LastFolderDeleted()
        data class TrashedFolder(val trashedFolderId: GalleryId) : LastFolderDeleted()
    }
    /**
     * Gives every long-pressed kind the same elementId and parentId view, whether the element is a
     * folder, a drawing or a side panel folder.
     */
    sealed class LongPressedElement {
        abstract val elementId: GalleryId
        abstract val parentId: GalleryId
        data class Folder(val source: ProjectSource, override val parentId: GalleryId, val folderId: GalleryId) : LongPressedElement() {
            override val elementId: GalleryId
                get() = folderId
        }
        data class Drawing(val source: ProjectSource, override val parentId: GalleryId, val drawingId: GalleryId) : LongPressedElement() {
            override val elementId: GalleryId
                get() = drawingId
        }
        /**
         * Built from the source and folder id alone, so its parentId is the root id of the source.
         */
        data class SidePanelFolder(val source: ProjectSource, val folderId: GalleryId) : LongPressedElement() {
            // Side panel folders always sit at the root of their source
            override val parentId: GalleryId = GalleryId(source)
            override val elementId: GalleryId
                get() = folderId
        }
    }

}
