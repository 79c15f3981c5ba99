package com.dalvavel.concepts.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.dalvavel.concepts.backup.BackupViewModel
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.ResourceType
import com.dalvavel.concepts.core.ui.GalleryElements
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.gallery.TopLevelFolder
import com.dalvavel.concepts.gallery.analytics.GallerySearchAnalytics
import com.dalvavel.concepts.gallery.model.SearchState
import com.dalvavel.concepts.gallery.view.DrawingOptionsPopupView
import com.dalvavel.concepts.gallery.view.ScreenSize
import com.dalvavel.concepts.importsupport.ImportExport
import com.dalvavel.concepts.prefs.SharedPrefs
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.SidePanelDao
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.utility.DateGetter
import com.dalvavel.concepts.utility.MutableEventFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The view model is itself the drawing-options and gallery-element listener, so those callbacks
 * are handled on this instance.
 */
class GalleryViewModel(
	app: Application,
) : AndroidViewModel(app), DrawingOptionsPopupView.DrawingOptionsListener, GalleryElements.Listener {

	/**
	 * Every lateinit property in this class must be assigned before its first read, or Kotlin
	 * throws UninitializedPropertyAccessException.
	 */
	internal lateinit var galleryRepo: GalleryRepository

	private lateinit var userPrefs: SharedPrefs

	private lateinit var sidePanelWidth: SidePanelWidth

	private lateinit var sidePanelDao: SidePanelDao

	private lateinit var backupViewModel: BackupViewModel

	private lateinit var importExport: ImportExport

	internal lateinit var analytics: Analytics

	internal lateinit var gallerySearchAnalytics: GallerySearchAnalytics

	private lateinit var dateGetter: DateGetter

	private lateinit var ioDispatcher: CoroutineDispatcher

	private var minWidthForOpenSidepanel = 0
	private var minWidthForNonOverlappingSidePanel = 0

	private var engineGalleryElements: GalleryElements? = null

	private var enableAppStorage: Boolean = false

	/**
	 * Reading this before it is assigned throws, so it needs a value before any code that consumes
	 * the startup action runs.
	 */
	private lateinit var pendingStartupAction: StartupEvent

	// drawing to scroll to once the gallery contents are available
	internal var queuedScrollToDrawing: GalleryId? = null

	private var showSearchStateModal: Boolean = false

	private lateinit var _uiEnabled: MutableStateFlow<Boolean>

	internal lateinit var _events: MutableEventFlow<Event>

	private lateinit var _zoomLevel: MutableStateFlow<Int>

	private lateinit var _screenSize: MutableStateFlow<ScreenSize>

	private lateinit var _sidePanelVisibility: MutableStateFlow<SidePanelVisibility>

	private var autoOpenDrawing: Pair<ProjectSource, GalleryId>? = null

	private var defaultColumnsScreenLarge = 0

	private var defaultColumnsScreenSmall = 0

	/**
	 * This is public, so a caller that reads it before assignment gets the same exception.
	 */
	lateinit var sidePanelVisibility: StateFlow<SidePanelVisibility>

	private var inMultiwindowMode: Boolean = false

	private lateinit var drawingsCount: MutableStateFlow<Int>

	private lateinit var drawingsCountFlow: StateFlow<Int>

	private var lastDrawingDeleted: LastDrawingDeleted? = null

	private var lastFolderDeleted: LastFolderDeleted? = null

	private lateinit var _longPressedElement: MutableStateFlow<LongPressedElement>

	private lateinit var longPressedElement: StateFlow<LongPressedElement>

	/**
	 * These internal mutable flows can be written from anywhere in the module, not only from this
	 * class, so every writer has to keep their values consistent.
	 */
	internal lateinit var _selectedFolder: MutableStateFlow<SelectedFolder?>

	private lateinit var selectedFolder: Flow<SelectedFolder?>

	private lateinit var _sectionBusyStates: MutableStateFlow<Map<ProjectSource, Boolean>>

	private lateinit var _searchEnabled: MutableStateFlow<Boolean>

	private lateinit var _addButtonDisabled: MutableStateFlow<Boolean>

	private lateinit var addButtonEnabled: Flow<Boolean>

	private lateinit var _selectedFolderWithBackupState: Flow<SelectedFolder?>

	private lateinit var _mainPanelData: Flow<MainPaneState>

	internal lateinit var _searchData: MutableStateFlow<SearchState>

	private lateinit var searchDataFlow: Flow<Pair<SearchState, Boolean>>

	private lateinit var events: Flow<Event>

	private lateinit var headerBarState: Flow<HeaderBarState>

	/**
	 * Each project source maps to its own list of top-level folders, so an update for one source
	 * replaces the whole map value.
	 */
	internal lateinit var _topLevelFolderData: MutableStateFlow<Map<ProjectSource, List<TopLevelFolder>>>

	private lateinit var fileSystemReady: Flow<Boolean>

	private lateinit var sidePanelData: Flow<SidePanelData>

	private lateinit var mainPaneProjects: Flow<Pair<MainPaneState, GalleryId>>

	private lateinit var fileTypePriorityOrder: List<ResourceType>

}
