package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.analytics.StateRecorder
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions.launchWithStackTrace
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.ui.GallerySearchElement
import com.dalvavel.concepts.core.ui.GallerySearchElementResult
import com.dalvavel.concepts.core.ui.ListIds
import com.dalvavel.concepts.gallery.model.ContentGrouping
import com.dalvavel.concepts.gallery.search.SearchResults
import com.dalvavel.concepts.prefs.ValueStore
import com.dalvavel.concepts.storage.InstanceCache
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem
import com.dalvavel.concepts.storage.filesystem.FileNameMapping
import com.dalvavel.concepts.storage.filesystem.FileSystemId
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.utility.MutableEventFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import java.util.Date

/** Gallery content across the file systems, with search and availability state. */
class GalleryRepository(
    private val fileSystems: Map<ProjectSource, DrawingFileSystem>,
    private val idMapping: GalleryIdMapper,
    private val thumbnailCache: InstanceCache<GalleryId, Thumbnail>,
    private val contentGrouping: ContentGrouping,
    private val trashFileNameMapping: FileNameMapping,
    private val defaultNames: GalleryDefaultNames,
    private val stateRecorder: StateRecorder,
    private val minDiskRequired: ValueStore<Int>,
    private val minAutoDeleteDate: Date,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val dateNow: () -> Date = { Date() },
) : DrawingFileSystem.FileSystemContentListener,
    GallerySearchElement.Listener {

    private var activeFolder: ActiveFolder? = null

    var analytics: Analytics? = null

    var engineSearch: GallerySearchElement? = null
        set(value) {
            // Listeners are detached from the current value before field is reassigned, so this
            // branch still sees the old engine search.
            if (value == null) {
                engineSearch?.removeListener(this)
                engineSearch?.results()?.ids()?.removeListener(idsListener)
            } else {
                value.addListener(this)
                value.results().ids().addListener(idsListener)
            }
            field = value
            // Refreshes the indexing flag, which becomes null once the engine search is cleared.
            onStateChanged()
        }

    private val mainScope = CoroutineScope(Dispatchers.Main)

    private val _indexingActive = MutableStateFlow<Boolean?>(null)
    /**
     * Emits whether the engine search is actively indexing, or null when there is no engine search.
     */
    val indexingActiveFlow = _indexingActive.asStateFlow()

    // Both sources start empty with a zero total, so combine can emit before any search has run.
    // For example, 3 file system results with a total of 3 plus 2 engine results with a total of 5
    // give 5 results with a total of 8.
    private val engineSearchResults = MutableStateFlow(SearchResults(emptyList(), 0))
    private val fileSystemSearchResults = MutableStateFlow(SearchResults(emptyList(), 0))
    /** Emits updates to the current search results including all search systems. */
    val searchFlow = combine(
        fileSystemSearchResults, engineSearchResults) { fileSystemResults, engineResults ->
            SearchResults(
                fileSystemResults.results + engineResults.results,
                fileSystemResults.total + engineResults.total
            )
        }
        .debounce(100)

    // Every source starts unavailable, so the first check that finds a source available
    // initialises it.
    private val _availabilities: MutableStateFlow<Map<ProjectSource, Boolean>> =
            MutableStateFlow(fileSystems.mapValues { false })
    /** Tells us which sources are currently available and can be queried. */
    val availabilities: StateFlow<Map<ProjectSource, Boolean>> = _availabilities.asStateFlow()

    /** Returns true when we can access the user's gallery. */
    val fileSystemReady = _availabilities
            .filter { it.all { (_, isAvailable) -> isAvailable } }
            .map { availability -> rootFolders.all { availability[it] == true } }
            .distinctUntilChanged()

    // Two change events count as the same when they share a folder id and the identical source
    // instance.
    private val _updateEvents = MutableEventFlow<ChangeEvent> { eventA, eventB ->
        eventA.folderId == eventB.folderId && eventA.source === eventB.source
    }
    /** Debounced signal to tell us when the file system's content has changed. */
    val updateEvents = _updateEvents.flow.debounce(100)

    // fileSystemReady only becomes true when both of these sources are present in fileSystems and
    // available.
    val rootFolders: List<ProjectSource> by lazy {
        listOf(ProjectSource.LocalPrivate, ProjectSource.LocalPublic)
    }

    init {
        // Must stay below the flow properties, because a content change reported during
        // registration would use them before they exist.
        fileSystems.values.forEach { it.registerContentChangedListener(this) }
    }

    // Emits only when the list of drawing ids actually changes.
    fun getDocumentListenerFlow(): Flow<List<GalleryId>> = idMapping.getAllDrawingsFlow()
        .map { drawings -> drawings.map { it.galleryId } }
        .distinctUntilChanged()

    private val resultListener = object : GallerySearchElementResult.Listener {
        override fun onChanged() {
            // The callback is moved to the main scope, and engineSearch is read again when it
            // runs, so nothing happens if it was cleared in the meantime.
            mainScope.launchWithStackTrace { engineSearch?.results()?.onResultChanged() }
        }
    }

    private val idsListener = object : ListIds.Listener {
        override fun onChanged() {
            mainScope.launchWithStackTrace { engineSearch?.results()?.ids()?.onIdsChanged() }
        }
    }

    override fun onStateChanged() {
        _indexingActive.update { engineSearch?.state()?.isIndexing() }
    }

    /** Registers the root folder of each file system with the id mapping. */
    suspend fun createRoots() {
        val roots = fileSystems.map { (source, fileSystem) ->
            FileSystemId.Folder(source, fileSystem.rootFileSystemId())
        }
        idMapping.initialiseRoots(roots)
    }

    /** Checks the availability of each source so we know whether we can query it. */
    suspend fun updateAvailabilities() {
        // All sources are checked before publishing, so collectors get one map rather than partial
        // updates.
        val availabilities = mutableMapOf<ProjectSource, Boolean>()
        for ((source, fileSystem) in fileSystems) {
            availabilities[source] = fileSystem.isAvailable()
        }
        // A file system is initialised only when its source goes from unavailable to available,
        // and the whole map is then replaced with the new readings.
        _availabilities.update { oldMap ->
            oldMap.entries.forEach { (source, wasAvailable) ->
                if (!wasAvailable && availabilities[source] == true) {
                    val fileSystem = getFileSystem(source)
                    fileSystem.initialise()
                }
            }
            availabilities
        }
    }

    private suspend fun mapGalleryId(id: GalleryId): FileSystemId = idMapping.getFileSystemId(id)

    private suspend fun mapFileSystemId(id: FileSystemId): GalleryId =
        idMapping.getGalleryId(id)
}
