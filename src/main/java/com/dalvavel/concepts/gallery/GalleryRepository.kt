/*
 * Connects gallery ids (GalleryId) to the drawing file systems of each ProjectSource, so the UI
 * can list, search, create, move, trash, restore and delete drawings and folders without handling
 * file-system ids. Most operations resolve a GalleryId to a FileSystemId through idMapping, pick
 * that source's DrawingFileSystem, do the work, map resulting ids back, and repoint the same
 * GalleryId with idMapping.change when an item moves. Changes go out on the debounced
 * _updateEvents flow, availability on _availabilities, and search on two revisioned flows merged
 * into searchFlow. Trashing and cross-source moves copy the stream first and delete the original
 * only after the copy succeeds.
 */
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
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.dalvavel.concepts.backup.BackupFolder
import com.dalvavel.concepts.backup.DrawingToBackup
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions
import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.core.document.FileId
import com.dalvavel.concepts.document.toGalleryId
import com.dalvavel.concepts.extensions.BitmapX
import com.dalvavel.concepts.extensions.copyFile
import com.dalvavel.concepts.gallery.search.SearchResultItem
import com.dalvavel.concepts.plusDays
import com.dalvavel.concepts.storage.Stats
import com.dalvavel.concepts.storage.filesystem.FileIndexer
import com.dalvavel.concepts.storage.filesystem.FilenameValidation
import com.dalvavel.concepts.storage.filesystem.model.DrawingElement
import com.dalvavel.concepts.storage.model.DrawingBackupState
import com.dalvavel.concepts.storage.model.FolderGrouping
import com.dalvavel.concepts.storage.model.GalleryDrawing
import com.dalvavel.concepts.storage.model.GalleryFolder
import com.dalvavel.concepts.storage.model.GalleryItem
import com.dalvavel.concepts.storage.model.GroupingMode
import com.dalvavel.concepts.storage.model.Order
import com.dalvavel.concepts.storage.model.Sorting
import com.dalvavel.concepts.storage.view.GroupId
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Gallery content across the file systems, with search and availability state.
 *
 * Resolves gallery ids against drawing file systems. Grouping and sorting calls pass straight
 * through to contentGrouping.
 *
 * Turns the engine's gallery search into a StateFlow of SearchResults and answers whether a
 * gallery move is allowed.
 */
@Suppress("TooManyFunctions")
class GalleryRepository(
    internal val fileSystems: Map<ProjectSource, DrawingFileSystem>,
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

    // The folder last passed to setActiveFolder, used to skip a repeated registration and to
    // unregister the previous folder when another one becomes active; it starts null, so the first
    // call has nothing to unregister.
    private var activeFolder: ActiveFolder? = null

    // Optional sink for gallery statistics and scan events; while it is null, logToAnalytics
    // returns early and scanSource with a folder logs nothing.
    var analytics: Analytics? = null

    // Setting null detaches this repository and idsListener from the engine held so far; setting a
    // value attaches both to the new engine. The backing field is assigned only after that, so the
    // null branch still reaches the old engine.
    var engineSearch: GallerySearchElement? = null
        set(value) {
            if (value == null) {
                engineSearch?.removeListener(this)
                engineSearch?.results()?.ids()?.removeListener(idsListener)
            } else {
                value.addListener(this)
                value.results().ids().addListener(idsListener)
            }
            field = value
            // Runs after the field is assigned so _indexingActive reads the new engine's state,
            // which turns it null when the engine was removed.
            onStateChanged()
        }

    // Scope on the main dispatcher in which listener callbacks and folder change handling are
    // launched, so updateEngineResults and FolderContentChangedAction run on the main thread.
    private val mainScope = CoroutineScope(Dispatchers.Main)

    // Starts null, matching the case of no engine, until onStateChanged runs for the first time.
    private val _indexingActive = MutableStateFlow<Boolean?>(null)
    /**
     * Emits whether the engine search is actively indexing, or null when there is no engine search.
     */
    val indexingActiveFlow = _indexingActive.asStateFlow()

    // Engine results and file-system results are kept apart, each with its own revision counter,
    // so either side can be replaced without touching the other.
    private val engineSearchResults = MutableStateFlow(SearchResults(emptyList(), 0))
    // Updated by search and clearSearch only; engine results arrive later through the listeners,
    // which is why the two sides are separate.
    private val fileSystemSearchResults = MutableStateFlow(SearchResults(emptyList(), 0))
    /** Emits updates to the current search results including all search systems. */
    val searchFlow = combine(
        fileSystemSearchResults, engineSearchResults) { fileSystemResults, engineResults ->
            SearchResults(
                fileSystemResults.items + engineResults.items,
                fileSystemResults.revision + engineResults.revision
            )
        }
        .debounce(100)

    // Every registered source starts as unavailable, so sourceAvailable and fileSystemReady report
    // false until updateAvailabilities has run at least once.
    private val _availabilities: MutableStateFlow<Map<ProjectSource, Boolean>> =
            MutableStateFlow(fileSystems.mapValues { false })
    /** Tells us which sources are currently available and can be queried. */
    val availabilities: StateFlow<Map<ProjectSource, Boolean>> = _availabilities.asStateFlow()

    /** Returns true when we can access the user's gallery. */
    val fileSystemReady = _availabilities
            .filter { availability -> rootFolders.all { availability[it] == true } }
            .map { availability -> rootFolders.all { availability[it] == true } }
            .distinctUntilChanged()

    // The comparator treats two events as matching when they name the same folderId and the very
    // same ProjectSource instance; the random id of each event plays no part in it.
    internal val _updateEvents = MutableEventFlow<ChangeEvent> { eventA, eventB ->
        eventA.folderId == eventB.folderId && eventA.source === eventB.source
    }
    /** Debounced signal to tell us when the file system's content has changed. */
    val updateEvents = _updateEvents.flow.debounce(100)

    // fileSystemReady only becomes true when those of these sources present in fileSystems are
    // available; a switched-off source is not registered and does not hold the gallery back.
    val rootFolders: List<ProjectSource> by lazy {
        // If neither local source is registered the list is empty, and all over an empty list is
        // true, so fileSystemReady then emits true as soon as any availability map is published.
        listOf(ProjectSource.LocalPrivate, ProjectSource.LocalPublic).filter { it in fileSystems }
    }

    // Every file system, the trash included, reports folder changes to onFolderContentChanged;
    // registration happens at construction, before any availability is known.
    init {
        fileSystems.values.forEach { it.registerContentChangedListener(this) }
    }

    // Each drawing record becomes a GalleryId built from its uuid; distinctUntilChanged drops an
    // emission whose id list equals the previous one in the same order.
    fun getDocumentListenerFlow(): Flow<List<GalleryId>> = idMapping.getAllDrawingsFlow()
        .map { drawings -> drawings.map { GalleryId(it.uuid) } }
        .distinctUntilChanged()

    // Attached to every result loaded in updateEngineResults; a change in any single result
    // rebuilds the whole engine result list.
    private val resultListener = object : GallerySearchElementResult.Listener {
        override fun onChanged() {
            mainScope.launchWithStackTrace { updateEngineResults() }
        }
    }

    // Attached to the engine's id list by the engineSearch setter, so adding or removing a hit
    // rebuilds the engine results.
    private val idsListener = object : ListIds.Listener {
        override fun onChanged() {
            mainScope.launchWithStackTrace { updateEngineResults() }
        }
    }

    // Called by the engine when its state changes and by the engineSearch setter; with no engine
    // the safe calls yield null.
    override fun onStateChanged() {
        _indexingActive.update { engineSearch?.state()?.isIndexing }
    }

    /** Registers the root folder of each file system with the id mapping. */
    suspend fun createRoots() {
        // Builds the root folder id of each registered source and hands them to idMapping in a
        // single call.
        val roots = fileSystems.map { (source, fileSystem) ->
            FileSystemId.Folder(source, fileSystem.rootFileSystemId())
        }
        idMapping.initialiseRoots(roots)
    }

    /** Checks the availability of each source so we know whether we can query it. */
    suspend fun updateAvailabilities() {
        // Every file system is queried before the state is touched, so the update block below only
        // compares and swaps maps.
        val availabilities = mutableMapOf<ProjectSource, Boolean>()
        for ((source, fileSystem) in fileSystems) {
            availabilities[source] = fileSystem.isAvailable()
        }
        // A source is initialised only on the step from unavailable to available. Since the
        // initial map is all false, the first call initialises every source that is available; for
        // example, if LocalPublic stays available on the next call, it is not initialised again.
        _availabilities.update { oldMap ->
            oldMap.entries.forEach { (source, wasAvailable) ->
                if (!wasAvailable && availabilities[source] == true) {
                    val fileSystem = getFileSystem(source)
                    fileSystem.initialise()
                }
            }
            // The freshly built map replaces the old one as a whole, so sources that became
            // unavailable simply read false.
            availabilities
        }
    }

    // Returns null when the mapping holds no entry for the id, which callers treat as an unknown
    // or deleted item.
    private suspend fun mapGalleryId(galleryId: GalleryId): FileSystemId? = idMapping.getFileSystemId(galleryId)

    // The reverse direction always yields a GalleryId; every id handed back to callers passes
    // through here.
    internal suspend fun mapFileSystemId(fileSystemId: FileSystemId): GalleryId =
        idMapping.getGalleryId(fileSystemId)

    // Registers the folder the UI shows so its file system reports changes to it, and releases the
    // folder shown before.
    suspend fun setActiveFolder(projectSource: ProjectSource, activeFolderId: GalleryId) {
        val newActiveFolder = ActiveFolder(projectSource, activeFolderId)
        // From here activeFolderId is the mapped FileSystemId and shadows the parameter of the
        // same name.
        val activeFolderId = mapGalleryId(newActiveFolder.folderId)
        // An unmapped folder, or a request equal to the current ActiveFolder under data class
        // equality on source and id, returns without touching any listener.
        if (activeFolderId == null || activeFolder == newActiveFolder) {
            return
        }
        // The old folder is unregistered in its own file system; when the source changes as well,
        // that file system also drops every non-root listener.
        activeFolder?.let { (oldEventSource, oldActiveFolderId) ->
            //If we're changing source systems, stop listening to the old one's non-root folders
            if (oldEventSource != newActiveFolder.projectSource) {
                getFileSystem(oldEventSource).clearNonRootListeners()
            }
            mapGalleryId(oldActiveFolderId)?.stringId?.let {
                getFileSystem(oldEventSource).unregisterFolder(it)
            }
        }
        // The new folder is registered only after the old one is released, and activeFolder is
        // updated last.
        getFileSystem(newActiveFolder.projectSource).registerActiveFolder(activeFolderId.stringId)
        activeFolder = newActiveFolder
    }

    fun updateEventConsumed(event: ChangeEvent) {
        // Hands the event back to the event flow, whose comparator matches it by source and
        // folderId.
        _updateEvents.consumed(event)
    }

    suspend fun fullScan() {
        // The mapping size is recorded on the IO dispatcher before the scan, so the state recorder
        // sees the size ahead of any new entries.
        withContext(ioDispatcher) {
            stateRecorder.record("gallerydb-size", idMapping.getSize().toString())
        }
        // Refreshing availability first initialises sources that have just become available,
        // before they are scanned.
        updateAvailabilities()
        fileSystems.values.forEach { fileSystem ->
            if (fileSystem.isAvailable()) {
                fileSystem.scan()
            }
        }
        // isAvailable is asked again rather than read from _availabilities, so only file systems
        // available at this moment contribute to the statistics.
        logToAnalytics(fileSystems.values.filter { it.isAvailable() })
    }

    /**
     * Deletes drawings that have been in the trash for more than 30 days.
     */
    suspend fun deleteOldTrashFiles() {
        withContext(ioDispatcher) {
            // Example: with minAutoDeleteDate on day D, a now of D + 30 gives now minus 30 days
            // equal to D, which is not after D, so nothing runs; at D + 31 it is after D and
            // deletion proceeds.
            val now = dateNow()
            // Auto deletion only runs once the retention period has passed since auto deletion started
            if (!now.plusDays(-30).after(minAutoDeleteDate)) {
                return@withContext
            }
            val fileSystem = getFileSystem(ProjectSource.Trash)
            // The trash file system selects drawings older than 30 days measured from the same now
            // used for the check above.
            val oldDrawings = fileSystem.findDrawingsOlderThan(30, now)
            // For each drawing the gallery id is resolved before the file is deleted, then its
            // thumbnail is dropped, the file removed, and the mapping entry changed to null.
            oldDrawings.forEach { drawing ->
                val galleryId = mapFileSystemId(FileSystemId.Drawing(ProjectSource.Trash, drawing.uid))
                thumbnailCache.invalidate(galleryId)
                fileSystem.deleteDrawing(drawing.uid)
                idMapping.change(galleryId, null)
            }
            // A single refresh of the trash root is emitted, and only when at least one drawing
            // was removed.
            if (oldDrawings.isNotEmpty()) {
                _updateEvents.add(
                    ChangeEvent.UpdateEvent(
                        ProjectSource.Trash,
                        GalleryId(ProjectSource.Trash)
                    )
                )
            }
        }
    }

    // Sums the Stats of the given file systems with the plus operator and sends the four totals as
    // strings under GALLERY_STATS.
    private suspend fun logToAnalytics(drawingFileSystems: Collection<DrawingFileSystem>) {
        val analytics = analytics ?: return
        var stats = Stats()
        for (drawingFileSystem in drawingFileSystems) {
            stats += drawingFileSystem.stats()
        }
        analytics.logEvent(
            AnalyticsEvent.GALLERY_STATS,
            mapOf(
                "topLevelFolders" to stats.topLevelFolders,
                "folders" to stats.folders,
                "files" to stats.files,
                "totalFileSize" to stats.totalFileSize
            ).mapValues { it.value.toString() }
        )
    }

    /**
     * Scans a [ProjectSource]. A scan involves syncing a [DrawingFileSystem] to identify new and
     * removed files.
     */
    suspend fun scanSource(source: ProjectSource) {
        // The update event for the source root is emitted even when the source is unavailable and
        // no scan took place.
        val fileSystem = getFileSystem(source)
        if (fileSystem.isAvailable()) {
            fileSystem.scan()
        }
        _updateEvents.add(
            ChangeEvent.UpdateEvent(
                source,
                GalleryId(source)
            )
        )
    }

    // Rescans one folder subtree up to maxDepth levels; it returns silently when the source is
    // unavailable or the folder id cannot be mapped, and emits no update event.
    suspend fun scanSource(
        source: ProjectSource,
        fromFolderId: GalleryId,
        maxDepth: Int = 20
    ) {
        val fileSystem = getFileSystem(source)
        if (!fileSystem.isAvailable()) {
            return
        }
        val fileSystemId = mapGalleryId(fromFolderId) ?: return
        val folderPath = fileSystemId.stringId ?: return
        val result = fileSystem.scanFolder(folderPath, maxDepth)
        // A null scan result only skips the analytics event; nothing else depends on it.
        if (result != null) {
            analytics?.logEvent(
                AnalyticsEvent.GALLERY_SOURCE_SCAN,
                mapOf(
                    "source" to source.name,
                    "depth" to "${result.depth}",
                    "folders" to "${result.folders}",
                    "drawings" to "${result.drawings}",
                    "duration" to "${result.durationMs}"
                )
            )
        }
    }

    // PUBLIC METHODS

    suspend fun buildFolderContents(projectSource: ProjectSource, folderId: GalleryId): GalleryFolder {
        // Builds the folder tree the gallery shows for one folder, loading two levels of
        // subfolders below it.
        Timber.i("buildFolderContents $projectSource")
        val fileSystem = getFileSystem(projectSource)
        // The double bang throws when the folder id is not mapped, so callers pass only known
        // folders.
        val fileSystemId = mapGalleryId(folderId)!!.stringId

        // A root folder gets the source's default name and no dates; a non-root folder that the
        // file system cannot find falls back to the same root-shaped result under the requested
        // id.
        return if (folderId.isRoot()) {
            galleryRootFolder(folderId, projectSource, fileSystem, fileSystemId)
        } else {
            // Depth of two
            folderContents(projectSource, fileSystem, fileSystemId, 2, 0)
                .let { children ->
                    galleryFolder(projectSource, fileSystem, fileSystemId, children)
                        ?: galleryRootFolder(folderId, projectSource, fileSystem, fileSystemId)
                }
        }
    }

    /**
     * buildSelectedFolderData
     * @param selectedSource ProjectSource
     * @param selectedFolderId GalleryId the folder to view
     * @return FolderData of the root folder if the parent ids can't be resolved
     */
    suspend fun buildSelectedFolderData(
        selectedSource: ProjectSource,
        selectedFolderId: GalleryId
    ): FolderData {
        // An unmapped folder falls back to the source root, logged through defaultToRoot.
        val fileSystem = getFileSystem(selectedSource)
        val fileSystemId = mapGalleryId(selectedFolderId)?.stringId
            ?: fileSystem.defaultToRoot("buildSelectedFolderData")

        // The root has no stored folder name, so the source's default name stands in for it.
        val folderName = if (fileSystemId == fileSystem.rootFileSystemId()) {
            defaultNames(selectedSource)
        } else {
            fileSystem.getFolderName(fileSystemId)
        }

        // convert the parent ids to GalleryId's
        val galleryIds: List<GalleryId>? = fileSystem.getParentIds(fileSystemId)
            ?.map {
                mapFileSystemId(FileSystemId.Folder(selectedSource, it))
            }

        val parentName = fileSystem.getParentName(fileSystemId) ?: ""

        // When the parents cannot be resolved, the computed name and parent name are dropped and
        // root data for the source is returned.
        if (galleryIds == null) {
            return FolderData(
                selectedSource,
                GalleryId(selectedSource),
                defaultNames(selectedSource),
                emptyList(),
                ""
            )
        }

        // folderName is asserted non-null here, so a non-root folder without a name throws once
        // its parents resolved.
        return FolderData(
            selectedSource,
            mapFileSystemId(
                FileSystemId.Folder(
                    selectedSource,
                    fileSystemId
                )
            ),
            folderName!!,
            galleryIds,
            parentName
        )
    }

    // Builds a folder with the source's display name and empty description and date strings around
    // the same two-level contents as a real folder.
    private suspend fun GalleryRepository.galleryRootFolder(
        folderId: GalleryId,
        projectSource: ProjectSource,
        fileSystem: DrawingFileSystem,
        fileSystemId: String
    ): GalleryFolder {
        val projectSourceName = defaultNames.sourceName(projectSource)
        // If this id doesnt match any GalleryFolder's, return a root (fake)
        // Depth of two
        return folderContents(
            projectSource,
            fileSystem,
            fileSystemId,
            2,
            0
        ).let { children ->
            GalleryFolder(
                folderId,
                projectSourceName,
                "",
                "",
                "",
                children
            )
        }
    }

    // returns <index of drawing, drawing to backup>
    // private drawings are scanned first, public drawings follow at indices offset by the private count
    suspend fun findDrawingForBackup(backupScanIndex: Int): Pair<Int, DrawingToBackup>? {
        // Example: with 3 private and 2 public drawings the indices run from 0 to 4; index 4 maps
        // to public drawing 1 because the private count is subtracted.
        val privateFs = getFileSystem(ProjectSource.LocalPrivate)
        val publicFs = getFileSystem(ProjectSource.LocalPublic)
        val privateDrawingsEndIndex = privateFs.drawingsCount()
        val publicDrawingsEndIndex = publicFs.drawingsCount()
        // Both counts are taken regardless of availability, and both sources must be registered or
        // getFileSystem throws.
        val defaultDrawingsCount = privateDrawingsEndIndex + publicDrawingsEndIndex

        var retval: Pair<Int, DrawingToBackup>? = null

        // Walks forward from backupScanIndex and stops at the first index whose drawing yields
        // backup data; a start at or beyond the total returns null at once.
        for (i in backupScanIndex until defaultDrawingsCount) {
            if (i < privateDrawingsEndIndex) {
                getDrawingToBackup(ProjectSource.LocalPrivate, i)?.let {
                    retval = Pair(i, it)
                }
            }
            if (retval == null && i >= privateDrawingsEndIndex && i < defaultDrawingsCount) {
                getDrawingToBackup(ProjectSource.LocalPublic, i - privateDrawingsEndIndex)?.let {
                    retval = Pair(i, it)
                }
            }

            if (retval != null) break
        }

        return retval
    }

    // Returns null for unmapped ids and for drawings that now live in the trash.
    suspend fun getDrawing(galleryId: GalleryId): DrawingElement.Drawing? {
        val originalFileSystemId = mapGalleryId(galleryId)
        originalFileSystemId?.let {
            when (originalFileSystemId.source) {
                ProjectSource.Trash -> {
                    return null // trashed drawings will be ignored
                }
                else -> {
                    val projectFs = getFileSystem(originalFileSystemId.source)
                    return projectFs.fetchDrawing(originalFileSystemId.stringId)
                }
            }
        }

        return null
    }

    // Looks the drawing up in the file system of the given projectSource rather than the one
    // recorded in the mapping, and returns null when the id is unmapped or the drawing cannot be
    // fetched.
    suspend fun getDrawingForBackup(projectSource: ProjectSource, drawingId: GalleryId): DrawingToBackup? {
        val projectFs = getFileSystem(projectSource)
        projectFs.let {
            val fileId = mapGalleryId(drawingId)?.stringId
            fileId?.let {
                val drawing = projectFs.fetchDrawing(fileId)
                drawing?.let {
                    val folders = getDrawingFolderHierarchy(projectSource, projectFs, drawing)
                    return DrawingToBackup(drawingId, projectSource, drawing.name, drawing.modifiedDate, folders)
                }
            }
        }

        return null
    }

    // Resolves a scan index to a placeholder, fetches the full drawing by its uid, and builds
    // backup data under the drawing's mapped gallery id.
    private suspend fun getDrawingToBackup(projectSource: ProjectSource, scanIndex: Int): DrawingToBackup? {
        val projectFs = getFileSystem(projectSource)
        projectFs.let {
            val drawingPlaceholder = projectFs.getDrawingAt(scanIndex)
            drawingPlaceholder?.let { placeholder ->
                val drawing = projectFs.fetchDrawing(placeholder.uid)

                drawing?.let {
                    val drawingId = FileSystemId.Drawing(projectSource, it.uid)
                    val id = mapFileSystemId(drawingId)
                    val folders = getDrawingFolderHierarchy(projectSource, projectFs, drawing)

                    return DrawingToBackup(id, projectSource, drawing.name, drawing.modifiedDate, folders)
                }
            }
        }

        return null
    }

    // Turns the parent folder ids of a drawing into BackupFolder entries in the reverse of the
    // order getParentIds returns; a null parent list gives an empty hierarchy.
    private suspend fun getDrawingFolderHierarchy(
            source: ProjectSource,
            fileSystem: DrawingFileSystem,
            drawing: DrawingElement
    ): List<BackupFolder> {
        // folders without a name are skipped
        return fileSystem.getParentIds(drawing.uid)?.mapNotNull { parentId ->
            val folderId = mapFileSystemId(FileSystemId.Folder(source, parentId))
            fileSystem.getFolderName(parentId)?.let { name ->
                BackupFolder(folderId.stringValue, name)
            }
        }?.reversed() ?: emptyList()
    }

    // Only available file systems are counted, so the total can be lower than the one
    // findDrawingForBackup works with.
    suspend fun getDrawingsCount(): Int {
        var count = 0
        fileSystems.forEach { (_, fileSystem) ->
            if (fileSystem.isAvailable()) {
                count += fileSystem.drawingsCount()
            }
        }
        return count
    }

    override fun onFolderContentChanged(fileSystem: DrawingFileSystem, folderIdChanged: String) {
        // Callbacks from a file system not found among fileSystems are ignored.
        fileSystems.keyOf(fileSystem)?.let { source ->
            Timber.d("onFolderContentChanged: $source [$folderIdChanged]")
            with(CoroutineScopeExtensions) {
                // The folder rescan, 20 levels deep, runs on the IO dispatcher; the launch returns
                // at once, so callers such as renameFolder continue before the scan finishes.
                mainScope.launchWithStackTrace {
                    withContext(ioDispatcher) {
                        getFileSystem(source).scanFolder(folderIdChanged, 20)
                    }
                    // The gallery is told of the change once the folder is scanned.
                    FolderContentChangedAction(this@GalleryRepository, source, folderIdChanged)(this)
                }
            }
        }
    }

    // Answers whether renaming a drawing to drawingName would clash; true means the file system
    // refuses the name.
    suspend fun isExistingDrawing(
            drawingName: String,
            drawingIdBeingRenamed: GalleryId
    ): Boolean {
        // An unmapped drawing throws IllegalStateException here rather than returning false.
        val oldFileSystemId: FileSystemId = mapGalleryId(drawingIdBeingRenamed)
                ?: error("Failed to find drawing id during canvas rename [$drawingIdBeingRenamed]")
        Timber.d("isExistingDrawing: $drawingName, $oldFileSystemId")
        return !getFileSystem(oldFileSystemId.source).canRenameTo(oldFileSystemId.stringId, drawingName)
    }

    // Three-way answer: null when the id is not mapped, otherwise whether the file system still
    // holds the drawing.
    suspend fun isExistingDrawing(drawingId: GalleryId): Boolean? {
        val fileSystemId = mapGalleryId(galleryId = drawingId) ?: return null
        val fileSystem = getFileSystem(fileSystemId.source)
        return fileSystem.drawingExists(fileSystemId.stringId)
    }

    suspend fun fetchDrawingProperties(drawingId: GalleryId): DrawingProperties? {
        val fileSystemId = mapGalleryId(galleryId = drawingId) ?: return null
        val fileSystem = getFileSystem(fileSystemId.source)
        // A mapped id whose file is gone clears the mapping and rescans its source before
        // returning null.
        if (!fileSystem.idExists(fileSystemId.stringId)) {
            notifyFileMissing(drawingId = drawingId)
            return null
        }
        // A drawing without a parent folder or without a name throws rather than returning partial
        // properties.
        val folderElement = fileSystem.getParent(fileSystemId.stringId)
            ?: error("Failed to find parent folder for drawing id [$drawingId] in ${fileSystemId.source}")
        val drawingElement = fileSystem.find(fileSystemId.stringId)
        val drawingName = drawingElement?.name
            ?: error("Failed to find drawing id [$drawingId] in ${fileSystemId.source}")
        // The folder's GalleryId comes from mapping its uid back through FileSystemId.Folder on
        // the same source.
        return DrawingProperties(
            fileSystemId.source,
            mapFileSystemId(
                fileSystemId = FileSystemId.Folder(
                    fileSystemId.source,
                    folderElement.uid
                )
            ),
            folderElement.name,
            drawingId,
            drawingName
        )
    }

    // Null when the id is unmapped or the drawing cannot be fetched; updateEngineResults relies on
    // this to drop hits.
    suspend fun fetchDrawingName(drawingId: GalleryId): String? {
        val fileSystemId = mapGalleryId(drawingId) ?: return null
        val fileSystem = getFileSystem(fileSystemId.source)
        return fileSystem.fetchDrawing(fileSystemId.stringId)?.name
    }

    suspend fun getFilePath(drawingId: GalleryId): String? = withContext(ioDispatcher) {
        // Returns the mapped file-system string id, looked up on the IO dispatcher.
        mapGalleryId(drawingId)?.stringId
    }

    fun clearThumbnail(drawingId: GalleryId) {
        // Removes every cache entry keyed by this gallery id.
        thumbnailCache.clearWhere { id -> id == drawingId }
    }

    suspend fun drawingInputStream(projectSource: ProjectSource, drawingId: GalleryId): InputStream? =
        mapGalleryId(drawingId)
            ?.stringId
            ?.let { id ->
                getFileSystem(projectSource).loadInputStream(id)
            }

    // Builds the top-level folders of every file system except the trash, then adds a single trash entry.
    suspend fun updateSidePanelData(): Map<ProjectSource, List<TopLevelFolder>> {
        // Each non-trash source lists its top-level folders sorted by name, with a preview id
        // taken from the folder's first child under its own sorting.
        return fileSystems
            .filterKeys { it != ProjectSource.Trash }
            .mapValues { (source, fileSystem) ->
                fileSystem.foldersIn()
                    .map { folder ->
                        val folderGalleryId = mapFileSystemId(
                            FileSystemId.Folder(
                                source = source,
                                stringId = folder.uid
                            )
                        )
                        // Sorting is read per folder so the preview matches the order the folder
                        // shows when opened.
                        val folderPreviewId = fileSystem.firstChildId(folder.uid, getSorting(source, folderGalleryId))
                            ?.let { firstFolderId ->
                                mapFileSystemId(
                                    FileSystemId.Drawing(
                                        source = source,
                                        stringId = firstFolderId
                                    )
                                )
                            }
                        TopLevelFolder(
                            folderId = folderGalleryId,
                            name = folder.name,
                            firstDrawingId = folderPreviewId
                        )
                    }
                    .sortedBy { it.name }
            }
            .toMutableMap()
            .also { mutableFolderData ->
                val trashFolderId = GalleryId(ProjectSource.Trash)
                // The trash always contributes exactly one entry; getFileSystem throws when no
                // trash source is registered.
                val trashFileSystem = getFileSystem(ProjectSource.Trash)
                val trashFolderPreviewId = trashFileSystem.firstChildId()?.let { firstFolderId ->
                    mapFileSystemId(
                        FileSystemId.Folder(
                            source = ProjectSource.Trash,
                            stringId = firstFolderId
                        )
                    )
                }
                TopLevelFolder(
                    folderId = trashFolderId,
                    name = "", // The trash entry has no name.
                    firstDrawingId = trashFolderPreviewId
                ).let { trashFolder ->
                    mutableFolderData[ProjectSource.Trash] = listOf(trashFolder)
                }
            }
            .toMap()
    }

    // Central lookup: an unregistered source throws IllegalStateException, and every operation
    // reaches its file system through here.
    private fun getFileSystem(projectSource: ProjectSource): DrawingFileSystem {
        return fileSystems[projectSource] ?: error("Failed to find project source $projectSource")
    }

    // Same folder list for a single source, trash included if asked, without the extra trash
    // entry.
    suspend fun updateSidePanelData(source: ProjectSource): List<TopLevelFolder> {
        val fileSystem = getFileSystem(source)
        return fileSystem.foldersIn()
            .map { (file, name) ->
                val folderId = mapFileSystemId(FileSystemId.Folder(source, file))
                val sorting = getSorting(source, folderId)
                // The folder's first drawing, in the folder's own sort order
                val id = fileSystem.firstChildId(file, sorting)
                TopLevelFolder(
                    folderId,
                    name,
                    id?.let { mapFileSystemId(FileSystemId.Drawing(source, it)) }
                )
            }
            .sortedBy { it.name }
            .toList()
    }

    // Cache first; on a miss the stored bytes are decoded and only a successfully built Thumbnail
    // is cached, so a drawing without a thumbnail is looked up again on every call.
    suspend fun loadThumbnail(thumbnailId: GalleryId): Thumbnail? {
        return try {
            thumbnailCache.get(thumbnailId) ?: run {
                val thumbnailData = getThumbnailFromFileSystem(thumbnailId) ?: return null
                // decodeByteArray returns null for bytes it cannot decode, so the double bang
                // turns bad data into an exception, which is logged and rethrown.
                val bitmap = BitmapFactory.decodeByteArray(thumbnailData.data,
                    0, thumbnailData.data.size)!!
                Thumbnail(bitmap, thumbnailData.backgroundColor).also {
                    thumbnailCache[thumbnailId] = it
                }
            }
        } catch (e: Exception) {
            Timber.w(e)
            throw e
        }
    }

    // Yields between zero and PREVIEW_ITEM_COUNT bitmaps, because ids without a thumbnail are
    // dropped after the ids are chosen.
    suspend fun loadFolderThumbnail(thumbnailId: GalleryId): FolderThumbnail =
        getFolderGalleryIdsFromFileSystem(thumbnailId)
            .mapNotNull { loadThumbnail(it)?.bitmap }.let { bitmaps -> FolderThumbnail(bitmaps) }

    suspend fun prepareDragExport(
        exportFilePath: String,
        projectSource: ProjectSource,
        elementId: GalleryId
    ): Bitmap {
        // The thumbnail is loaded before the copy and returned as the drag preview.
        val preview = loadThumbnail(elementId)
        Timber.d("drawing thumbnail $preview")
        copyFile(projectSource, elementId, exportFilePath)
        // Fall back to a 1x1 placeholder when the drawing has no thumbnail
        return preview?.bitmap ?: BitmapX.empty(1, 1)
    }

    // Both streams are closed by use; an unmapped id leaves exportFilePath untouched and creates
    // no file.
    suspend fun copyFile(
        projectSource: ProjectSource,
        elementId: GalleryId,
        exportFilePath: String
    ) = withContext(ioDispatcher) {
        loadDrawingInputStream(projectSource, elementId)?.use { stream ->
            FileOutputStream(File(exportFilePath)).use { output ->
                com.dalvavel.concepts.extensions.copyFile(stream, output)
                Timber.d("copied file")
            }
        }
    }

    // Private counterpart of drawingInputStream; copyFile closes the stream it returns.
    private suspend fun loadDrawingInputStream(
        projectSource: ProjectSource,
        drawingId: GalleryId
    ) =
        mapGalleryId(drawingId)?.stringId?.let { getFileSystem(projectSource).loadInputStream(it) }

    // Raw bytes straight from the file system, bypassing thumbnailCache.
    suspend fun loadThumbnailBytes(
        thumbnailId: GalleryId
    ) = getThumbnailFromFileSystem(thumbnailId)?.data

    // Uses the source recorded in the mapping, so the caller does not need to know where the
    // drawing lives.
    private suspend fun getThumbnailFromFileSystem(thumbnailId: GalleryId): FileIndexer.Thumbnail? {
        val fileSystemId = mapGalleryId(thumbnailId)
        return fileSystemId?.let {
            getFileSystem(fileSystemId.source).thumbnail(fileSystemId.stringId)
        }
    }

    /**
     * Collects up to [PREVIEW_ITEM_COUNT] gallery ids from the folder's contents.
     * Sub-folders are represented by the first drawing they contain.
     */
    private suspend fun getFolderGalleryIdsFromFileSystem(thumbnailId: GalleryId): List<GalleryId> {
        // Example: contents a (empty folder), b (drawing), c (folder holding d), e (drawing),
        // sorted by uid, give [b, d, e]; a yields nothing and so takes no slot. Order is by uid,
        // not by name.
        val fileSystemId = mapGalleryId(thumbnailId) ?: return emptyList()
        val projectSource = fileSystemId.source ?: return emptyList()
        val fileSystem = getFileSystem(projectSource)
        val folderId = fileSystemId.stringId
        val contents = fileSystem.getContents(folderId)
        return contents
            .sortedBy { it.uid }
            .mapNotNull { element ->
                when (element) {
                    is DrawingElement.Folder -> findFirstDrawingInFolder(
                        projectSource,
                        mapFileSystemId(FileSystemId.Folder(projectSource, element.uid))
                    )
                    is DrawingElement.Drawing -> mapFileSystemId(FileSystemId.Drawing(projectSource, element.uid))
                }
            }
            .take(PREVIEW_ITEM_COUNT)
    }

    // Only drawings directly inside the folder count, in the order getContents returns them;
    // nested folders are not searched.
    private suspend fun findFirstDrawingInFolder(
        source: ProjectSource,
        folderGalleryId: GalleryId
    ): GalleryId? {
        val drawingId = mapGalleryId(folderGalleryId)?.stringId ?: return null
        return getFileSystem(source).getContents(drawingId)
            .filterIsInstance<DrawingElement.Drawing>()
            .firstOrNull()?.let { drawingElement -> mapFileSystemId(FileSystemId.Drawing(source, drawingElement.uid)) }
    }

    suspend fun createDrawing(
        source: ProjectSource,
        folderId: GalleryId,
        drawingName: String?
    ): CreateDrawingResult {
        val fileSystem = getFileSystem(source)
        // Disk space is checked before anything is created, so a low disk returns without touching
        // the folder.
        if (lowDiskSpace(fileSystem)) {
            return CreateDrawingResult.ErrorLowDiskSpace
        }
        // An unmapped folder sends the drawing to the root, while the result still reports the
        // caller's folderId.
        val destinationId =
            mapGalleryId(folderId)?.stringId ?: fileSystem.defaultToRoot("createDrawing")
        val name = drawingName ?: defaultNames.drawingName
        val drawing: DrawingElement.Drawing = fileSystem.createDrawing(destinationId, name)
            ?: return CreateDrawingResult.ErrorUnknown
        // The new drawing is mapped to a fresh gallery id only after the file system has created
        // it.
        val galleryId = mapFileSystemId(FileSystemId.Drawing(source, drawing.uid))
        return CreateDrawingResult.CreatedDrawing(folderId, galleryId, drawing.name)
    }

    suspend fun importDrawing(
        source: ProjectSource,
        temporaryFilePath: String,
        drawingName: String?,
        intoFolderId: GalleryId
    ): CreateDrawingResult {
        val fileSystem = getFileSystem(source)
        // Same low disk guard as createDrawing, applied before the temporary file is read.
        if (lowDiskSpace(fileSystem)) {
            return CreateDrawingResult.ErrorLowDiskSpace
        }
        // An unmapped target folder falls back to the root, logged under "importDrawing".
        val destinationId =
            mapGalleryId(intoFolderId)?.stringId ?: fileSystem.defaultToRoot("importDrawing")
        val name = drawingName ?: defaultNames.drawingName
        val drawing: DrawingElement.Drawing = fileSystem.importDrawingFromPath(
            temporaryFilePath,
            destinationId,
            name
        ) ?: return CreateDrawingResult.ErrorUnknown
        Timber.d("importDrawing ${drawing.name} (${drawing.name})")
        return CreateDrawingResult.CreatedDrawing(
            intoFolderId,
            mapFileSystemId(FileSystemId.Drawing(source, drawing.uid)),
            drawing.name
        )
    }

    // Moves a drawing from one gallery folder to another, possibly across project sources.
    // Across sources the drawing is copied into the destination and then deleted from the source.
    suspend fun moveDrawing(source: ProjectSource, sourceFolderId: GalleryId, drawingId: GalleryId, destSource: ProjectSource, destFolderId: GalleryId, fireUpdate: Boolean): GalleryMoveResult {
        Timber.d("moveDrawing: $source -> $destSource, [$sourceFolderId] [$destFolderId]")

        // Only the destination's availability is checked; the source is assumed reachable.
        if (!sourceAvailable(destSource)) return GalleryMoveResult.NoPermission

        // Moving into the same folder of the same source is reported as NothingToMove, not as an
        // error.
        if (source == destSource && destFolderId == sourceFolderId) {
            Timber.d("Nothing to move ($source == $destSource && $sourceFolderId == $destFolderId)")
            return GalleryMoveResult.NothingToMove
        }

        val sourceFs = getFileSystem(source)
        // Both ids are asserted non-null, so an unmapped drawing or destination folder throws.
        val srcId = mapGalleryId(drawingId)!!
        val destFolderFsId = mapGalleryId(destFolderId)!!
        val result: FileIndexer.MoveResult
        if (source == destSource) {
            result = sourceFs.moveDrawing(srcId.stringId, destFolderFsId.stringId)
        } else {
            // Across sources the drawing is streamed: imported into the destination folder under
            // the source name with invalid characters stripped, an unknown name passed in as an
            // empty string.
            val `in` = sourceFs.loadInputStream(srcId.stringId)
            if (`in` == null) {
                result = FileIndexer.MoveResult.Error
            } else {
                val destFs = getFileSystem(destSource)
                val destDrawing = `in`.use {
                    destFs.importDrawingFromStream(`in`, destFolderFsId.stringId, with(FilenameValidation) { (sourceFs.drawingName(srcId.stringId) ?: "").stripInvalidChars(defaultNames.drawingName) })
                }
                // The source copy is deleted only after the import produced a drawing, so a failed
                // import leaves the original in place.
                if (destDrawing != null) sourceFs.deleteDrawing(srcId.stringId)
                result = if (destDrawing != null) FileIndexer.MoveResult.Success(destDrawing.uid) else FileIndexer.MoveResult.Error
            }
        }
        Timber.d("moveDrawing: result $result")
        if (result !is FileIndexer.MoveResult.Success) {
            return GalleryMoveResult.Error
        }

        // The same gallery id is repointed to the drawing's new location, so callers keep using
        // drawingId after the move.
        val newId: FileSystemId = FileSystemId.Drawing(destSource, result.newId)
        idMapping.change(drawingId, newId)

        // Folder moves pass false and emit their own events once the whole folder is done.
        if (fireUpdate) {
            _updateEvents.add(ChangeEvent.UpdateEvent(source, sourceFolderId))
            _updateEvents.add(ChangeEvent.UpdateEvent(destSource, destFolderId))
        }
        return GalleryMoveResult.Success
    }

    suspend fun createFolder(source: ProjectSource, parentId: GalleryId, name: String, notes: String): GalleryId {
        val fileSystem = getFileSystem(source)
        val systemParentId = mapGalleryId(parentId)?.stringId
            ?: fileSystem.defaultToRoot("createFolder")
        // The folder is registered with its parent right after creation; an unmapped parent falls
        // back to the root.
        val systemFolderId = fileSystem.createFolder(systemParentId, name, notes)
        fileSystem.registerFolder(systemFolderId, systemParentId)
        Timber.d("createFolder $name ($systemFolderId)")
        val folderId = FileSystemId.Folder(source, systemFolderId)
        return mapFileSystemId(folderId)
    }

    suspend fun renameFolder(source: ProjectSource, folderId: GalleryId, newName: String): RenameFolderResult {
        val fileSystem = getFileSystem(source)

        val systemFolderId = mapGalleryId(folderId)
        // The parent folder is the one whose content changes; fall back to the root
        val currentId = systemFolderId?.stringId
        // The parent is found before the rename, while the old id still resolves; a missing id or
        // parent falls back to the root.
        val notifyFolderChangedId: String = if (currentId == null) {
            fileSystem.rootFileSystemId()
        } else {
            fileSystem.getParent(currentId)?.uid
                    ?: fileSystem.rootFileSystemId()
        }
        val oldId = systemFolderId?.stringId
            ?: return RenameFolderResult.Error
        // The old folder is unregistered before the rename, because its id may change.
        fileSystem.unregisterFolder(oldId)
        val result = fileSystem.renameFolder(oldId, newName).mapRenameFolder(source) ?: RenameFolderResult.Error

        // On success the gallery id is repointed to the renamed folder, the parent is rescanned,
        // and the new id is registered; FolderExists and Error leave the mapping as it was.
        if (result is RenameFolderResult.Success) {
            val newId = result.newId
            idMapping.change(folderId, newId as FileSystemId)
            onFolderContentChanged(fileSystem, notifyFolderChangedId)
            fileSystem.registerFolder(result.newId.stringId)
        }

        return result
    }

    // Converts the file system's rename outcome into RenameFolderResult, wrapping a new uid as a
    // Folder of the given source.
    private fun FileIndexer.RenameFolderResult.mapRenameFolder(source: ProjectSource): RenameFolderResult? {
        return when (this) {
            FileIndexer.RenameFolderResult.Error -> RenameFolderResult.Error
            FileIndexer.RenameFolderResult.FolderExists -> RenameFolderResult.FolderExists
            is FileIndexer.RenameFolderResult.Success -> RenameFolderResult.Success(FileSystemId.Folder(source, this.newId))
        }
    }

    suspend fun updateFolderNotes(source: ProjectSource, folderId: GalleryId, newNotes: String) {
        // An unmapped folder is ignored without error; the inner folderId is the string id and
        // shadows the parameter.
        mapGalleryId(folderId)?.stringId
                ?.let { folderId ->
                    val fileSystem = getFileSystem(source)
                    fileSystem.saveProjectNotes(folderId, newNotes)
                }
    }

    suspend fun deleteFolder(source: ProjectSource, folderId: GalleryId): DeleteFolderResult {
        // Trash folders are removed with deleteFolderPermanently; passing Trash here throws
        // IllegalStateException.
        check(source != ProjectSource.Trash) { "Don't call this for Trash" }
        val id = mapGalleryId(folderId) ?: return DeleteFolderResult.Failed
        // make sure the folder has been scanned before its contents are taken
        scanSource(source, folderId)
        // Drawings and subfolders are copied into the trash first; the original folder and its
        // notes are deleted only on Success.
        val moveResult = moveProjectDrawingsToTrash(source, id) ?: return DeleteFolderResult.Failed
        if (moveResult is DeleteFolderResult.Success) {
            getFileSystem(source).run {
                val folderId = id.stringId
                clearProjectNotes(folderId)
                deleteFolder(folderId)
            }
            // Only the trash root is refreshed here; the source folder is not.
            _updateEvents.add(GalleryRepository.ChangeEvent.UpdateEvent(ProjectSource.Trash, GalleryId(ProjectSource.Trash)))
        }

        return moveResult
    }

    suspend fun deleteDrawing(
        source: ProjectSource,
        folderId: GalleryId,
        drawingId: GalleryId
    ): Boolean {

        // The drawing goes to the trash root rather than a recreated folder.
        val trashFolderId = FileSystemId.Folder(
            source = ProjectSource.Trash,
            stringId = getFileSystem(ProjectSource.Trash).rootFileSystemId()
        )

        val moveSuccess = moveDrawingToTrash(
            source,
            trashFolderId.stringId,
            drawingId
        )
        // A failed move emits no events and leaves the drawing where it was.
        if (!moveSuccess) return false

        /**
         * Notify everyone involved that the underlying folder has changed
         */
        _updateEvents.add(GalleryRepository.ChangeEvent.UpdateEvent(source, folderId))

        // The trash root is refreshed under its mapped gallery id, alongside the folder the
        // drawing left.
        val galleryId = mapFileSystemId(trashFolderId)
        _updateEvents.add(GalleryRepository.ChangeEvent.UpdateEvent(ProjectSource.Trash, galleryId))
        return true
    }

    private suspend fun notifyFileMissing(drawingId: GalleryId) {
        // getSource resolves through the same mapping, so it has to run before the entry is
        // changed to null.
        val projectSource = getSource(drawingId)
        idMapping.change(drawingId, null)

        if (projectSource != null) {
            scanSource(projectSource)
        }
    }

    // Recreates the folder in the trash, then moves its subfolders and drawings into it.
    private suspend fun moveProjectDrawingsToTrash(
        projectSource: ProjectSource,
        folderFileSystemId: FileSystemId,
        parentFolderId: String? = null
    ): DeleteFolderResult {
        // Walks one folder recursively: recreate it in the trash, move subfolders, then move
        // drawings, and drop the folder's mapping last.
        val fileSystem = getFileSystem(projectSource)
        val trashFileSystem = getFileSystem(ProjectSource.Trash)
        val folderName = fileSystem.getFolderName(folderFileSystemId.stringId)
        val parentId = fileSystem.findParentId(folderFileSystemId.stringId)
        val contents = fileSystem.getContents(folderFileSystemId.stringId)

        // The folder is unregistered before any check, so it stays unregistered even when the call
        // returns Failed.
        fileSystem.unregisterFolder(folderFileSystemId.stringId)
        if (folderName == null) {
            return DeleteFolderResult.Failed
        }
        // An empty folder needs no trash counterpart and returns Success(null); deleteFolder then
        // removes it.
        if (contents.isEmpty()) {
            return DeleteFolderResult.Success(null)
        }
        // Top-level calls put the copy at the trash root; recursive calls pass the trash folder
        // created one level up.
        val parentTrashFolderId = parentFolderId ?: trashFileSystem.rootFileSystemId()
        // The original parent, tagged with its source, is passed along with the new trash folder.
        val newFolderId = trashFileSystem.createFolder(
            parentTrashFolderId,
            folderName,
            "",
            FileSystemId.Folder(projectSource, parentId),
            true
        )
        // Subfolders are handled before drawings, each nested under the new trash folder.
        contents.filterIsInstance<DrawingElement.Folder>()
            .forEach {
                    folder -> moveProjectDrawingsToTrash(
                        projectSource,
                        FileSystemId.Folder(projectSource, folder.uid),
                        newFolderId
                    )
            }

        // The first drawing that fails to move returns Failed at once; drawings already moved stay
        // in the trash.
        contents.filterIsInstance<DrawingElement.Drawing>()
            .forEach {
                    drawing ->
                val drawingId = mapFileSystemId(FileSystemId.Drawing(projectSource, drawing.uid))

                if (!moveDrawingToTrash(
                        projectSource,
                        newFolderId,
                        drawingId
                    )) {
                    return DeleteFolderResult.Failed
                }
            }

        // The folder's mapping entry is dropped only after all of its drawings moved.
        idMapping.remove(folderFileSystemId)
        return DeleteFolderResult.Success(newFolderId)
    }
    // Public entry for moving a folder; a destination that is unavailable returns NoPermission
    // before anything is touched.
    suspend fun moveFolderExternal(
        source: ProjectSource,
        sourceGalleryId: GalleryId,
        destination: ProjectSource,
        destinationGalleryId: GalleryId
    ): GalleryMoveResult {

        Timber.i("moving folder $source to $destination")

        if (!sourceAvailable(destination)) {
            return GalleryMoveResult.NoPermission
        }

        val result = moveFolderInternal(
            source,
            sourceGalleryId,
            destination,
            destinationGalleryId
        )
        // Any null from the recursive move, such as a nameless folder or a failed drawing, becomes
        // Error.
        return when {
            result != null -> GalleryMoveResult.Success
            else -> GalleryMoveResult.Error
        }
    }

    /**
     * Moves a folder, with its sub-folders and drawings, into [destFolderId] of [dest].
     * Returns the id of the new folder, or null if the folder has no name or a drawing could not be moved.
     */
    private suspend fun moveFolderInternal(
        source: ProjectSource,
        sourceGalleryId: GalleryId,
        dest: ProjectSource,
        destFolderId: GalleryId,
    ): GalleryId? {
        val sourceFileSystem = getFileSystem(source)
        // Asserted non-null, so an unmapped source folder throws.
        val sourceId = mapGalleryId(sourceGalleryId)!!.stringId

        // make sure the source has been scanned before looking up its parent
        scanSource(source, sourceGalleryId)

        // The parent is needed to refresh the folder the moved one leaves; a root folder has none
        // and throws.
        val sourceParentUid = sourceFileSystem.getParent(sourceId)?.uid
            ?: error("should always be a parent of the source when moving a folder, because root can't be moved")

        val destFileSystem = getFileSystem(dest)
        val name = sourceFileSystem.getFolderName(sourceId)
        val notes = sourceFileSystem.getFolderNotes(sourceId) ?: ""
        val contents = sourceFileSystem.getContents(sourceId)
        // A nameless folder returns null before the destination folder is created.
        name ?: return null
        val destinationId = mapGalleryId(destFolderId)!!
        // The copy keeps the folder's name and notes, with notes defaulting to an empty string.
        val destinationUid = destFileSystem.createFolder(destinationId.stringId, name, notes)
        val destinationFolderId = mapFileSystemId(FileSystemId.Folder(dest, destinationUid))
        Timber.d("created new folder $destinationUid")

        val folders = contents.filterIsInstance<DrawingElement.Folder>()
        // Each subfolder moves recursively into the new folder, and its grouping and sorting
        // settings follow it only when that move succeeded.
        folders.forEach {
            val folderId = mapFileSystemId(FileSystemId.Folder(source, it.uid))
            val movedId = moveFolderInternal(source, folderId, dest, destinationFolderId)
            if (movedId != null) {
                contentGrouping.moveGroupingSorting(source, folderId, dest, movedId)
            }
        }

        val drawings = contents.filterIsInstance<DrawingElement.Drawing>()
        // Drawings move one by one with fireUpdate false; the first failure returns null, leaving
        // the new folder and the drawings moved so far in the destination.
        drawings.forEach {
            val drawingId = mapFileSystemId(FileSystemId.Drawing(source, it.uid))
            val result = moveDrawing(source, sourceGalleryId, drawingId, dest, destinationFolderId, false)
            if (result != GalleryMoveResult.Success) {
                return null
            }
        }

        // The source folder is deleted only if it is now empty, then unregistered, and both the
        // old parent and the destination are refreshed.
        deleteMovedFolder(sourceGalleryId, source)
        sourceFileSystem.unregisterFolder(sourceId)
        val updatedSourceId = mapFileSystemId(FileSystemId.Folder(source, sourceParentUid))
        _updateEvents.add(ChangeEvent.UpdateEvent(source, updatedSourceId))
        _updateEvents.add(ChangeEvent.UpdateEvent(dest, destFolderId))
        return destinationFolderId
    }

    private suspend fun moveDrawingToTrash(
        projectSource: ProjectSource,
        trashFolderId: String,
        drawingId: GalleryId
    ): Boolean {
        val fileSystem = getFileSystem(projectSource)
        val trash = getFileSystem(ProjectSource.Trash)
        val fsid = mapGalleryId(drawingId) ?: return false

        // A drawing that no longer exists counts as trashed, so the walk over a folder can go on.
        if (!fileSystem.idExists(fsid.stringId)) {
            return true // already gone
        }

        val drawingName = fileSystem.drawingName(fsid.stringId)
        val folderId = fileSystem.findParentId(fsid.stringId)
        val stream = fileSystem.loadInputStream(fsid.stringId)

        Timber.d("moveDrawingToTrash: $projectSource, $drawingId, $fsid")
        if (stream == null) {
            return false
        }
        // The trash copy is recorded with the drawing's name, or the default drawing name, and its
        // original parent folder.
        val trashDrawing: DrawingElement.Drawing? = stream.use {
            trash.importDrawingFromStream(
                it, trashFolderId, drawingName ?: defaultNames.drawingName, FileSystemId.Folder(projectSource, folderId))
        }

        if (trashDrawing == null) {
            return false
        }

        Timber.d("new drawing in trash: $trashDrawing")

        val trashDrawingId = FileSystemId.Drawing(ProjectSource.Trash, trashDrawing.uid)

        // redirect the gallery ID to the trash in the mapping
        idMapping.change(drawingId, trashDrawingId)

        // The original is deleted only after the copy exists and the mapping points at it.
        fileSystem.deleteDrawing(fsid.stringId)

        return true
    }

    suspend fun trashSource(elementId: GalleryId): ProjectSource? {
        val fileSystemId = mapGalleryId(elementId)
        Timber.d("trashSource $elementId -> $fileSystemId")
        // Null when the id is unmapped; otherwise the trash name mapping answers for the trash
        // file's string id.
        return trashFileNameMapping.getSource(fileSystemId?.stringId ?: return null)
    }

    /**
     * Restores a folder from the trash by moving it back to its original project source
     * or moving it to the destination folder.
     *
     * @param toFolder if provided, the destination folder for the restored folder.
     */
    suspend fun restoreTrashFolder(
        galleryId: GalleryId,
        toFolder: Pair<ProjectSource, GalleryId>? = null,
    ) {
        Timber.d("restoreTrashFolder $galleryId")
        // The original location is looked up in the trash name mapping; without one the restore
        // throws.
        val source = trashFileNameMapping.getFileSystemId(mapGalleryId(galleryId)!!.stringId,
            false)
            ?: throw IllegalStateException("Failed to find source for trash folder $galleryId")
        Timber.d(" -> $source")
        val sourceFileSystem = getFileSystem(source.source)
        val trashFileSystem = getFileSystem(ProjectSource.Trash)

        val trashId = mapGalleryId(galleryId)!!
        // make sure the trashed folder has been scanned before its contents are restored
        scanSource(ProjectSource.Trash, galleryId)
        val name = trashFileSystem
                .getFolderName(trashId.stringId)
            ?: defaultNames.folderName
        val destination: FileSystemId
        // Destination order: the requested folder, or the root when it is unmapped; otherwise the
        // original location if it still exists; otherwise the root.
        if (toFolder != null) {
            // An unmapped destination falls back to the root of the source file system
            destination = mapGalleryId(toFolder.second)
                ?: FileSystemId.Folder(source.source,
                    sourceFileSystem.defaultToRoot("restoreTrashFolder"))
        } else if (sourceFileSystem.idExists(source.stringId)) {
            destination = source
        } else {
            destination =
                FileSystemId.Folder(source.source, sourceFileSystem.rootFileSystemId())
        }
        // The trash folder is unregistered before the recursive restore deletes it.
        trashFileSystem.unregisterFolder(trashId.stringId)
        restoreTrashFolder(
            folderId = trashId,
            name = name,
            destinationFolderId = destination.stringId,
            destination = source.source,
            trashFileSystem = trashFileSystem)
        // The restore target and the trash root are refreshed once, after the whole subtree is
        // restored.
        _updateEvents.add(ChangeEvent.UpdateEvent(source.source,
            mapFileSystemId(destination)))
        _updateEvents.add(ChangeEvent.UpdateEvent(ProjectSource.Trash,
            GalleryId(ProjectSource.Trash)))
    }

    // Recreates a trashed folder under destinationFolderId, restores its subfolders
    // and drawings into it, then drops the trash folder and its id mapping.
    private suspend fun restoreTrashFolder(
            folderId: FileSystemId,
            name: String,
            trashFileSystem: DrawingFileSystem,
            destination: ProjectSource,
            destinationFolderId: String
    ) {
        // Recreates the trashed folder under destinationFolderId, restores subfolders into it
        // before drawings, and deletes the trash folder last.
        val trashContents = trashFileSystem.getContents(folderId.stringId)
        Timber.d(
            "restoreTrashFolder $folderId $name destinationFolderId:$destinationFolderId, trashContents\n$trashContents"
        )
        val destinationFileSystem = getFileSystem(destination)
        val restoredFolderUid =
            destinationFileSystem.createFolder(destinationFolderId, name, "", null, true)
        trashContents.filterIsInstance<DrawingElement.Folder>().forEach { trashFolder ->
            restoreTrashFolder(
                folderId = FileSystemId.Folder(
                    source = ProjectSource.Trash,
                    stringId = trashFolder.uid
                ),
                name = trashFolder.name,
                trashFileSystem = trashFileSystem,
                destination = destination,
                destinationFolderId = restoredFolderUid
            )
        }
        val restoredFolderGalleryId = mapFileSystemId(
            FileSystemId.Folder(
                source = destination,
                stringId = restoredFolderUid
            )
        )
        trashContents.filterIsInstance<DrawingElement.Drawing>().forEach { drawing ->
            val restoredDrawingId = mapFileSystemId(
                FileSystemId.Drawing(
                    source = destination,
                    stringId = drawing.uid
                )
            )
            // Each drawing is restored into the folder just created, through the same path as
            // restoring a single drawing.
            restoreTrashDrawing(restoredDrawingId, restoredFolderGalleryId)
        }
        // The mapping entry and the trash folder are removed only after all of its contents were
        // handed on.
        idMapping.remove(folderId)
        trashFileSystem.deleteFolder(folderId.stringId)
    }

    suspend fun restoreTrashDrawing(drawingId: GalleryId, toFolderId: GalleryId?) {
        Timber.d("restoreTrashDrawing: $drawingId $toFolderId")

        // Asserted non-null, so restoring an unmapped drawing throws.
        val trashDrawingId = mapGalleryId(drawingId)!!

        val sourceId =  trashFileNameMapping.getFileSystemId(trashDrawingId.stringId, false)
            ?: error("Failed to find source for trash drawing $drawingId")

        val toFileSystem = getFileSystem(sourceId.source)
        // The original name is read from the trash mapping, which holds it as soon as the drawing
        // is trashed; the trash tree only has it after its next scan.
        val toName = trashFileNameMapping.getName(trashDrawingId.stringId)

        // Restore into the requested folder, else the original location if it still exists, else the root.
        val targetId = if (toFolderId != null) {
            mapGalleryId(toFolderId)
                ?: FileSystemId.Folder(sourceId.source, toFileSystem.defaultToRoot("restoreTrashDrawing"))
        } else if (toFileSystem.idExists(sourceId.stringId)) {
            sourceId
        } else {
            FileSystemId.Folder(sourceId.source, toFileSystem.rootFileSystemId())
        }

        val trashFileSystem = getFileSystem(ProjectSource.Trash)
        // A trash drawing without a readable stream throws; the stream is closed by use after the
        // import.
        val drawing = (trashFileSystem.loadInputStream(trashDrawingId.stringId)
            ?: error("Drawing not found")).use { inputStream ->
            toFileSystem.importDrawingFromStream(inputStream, targetId.stringId, toName ?: defaultNames.drawingName)
        }

        // A failed import returns early, leaving the drawing in the trash and its mapping
        // unchanged.
        if (drawing == null) {
            Timber.e("Failed to move drawing to trash")
            return
        }

        val targetDrawingId = FileSystemId.Drawing(targetId.source, drawing.uid)
        // The gallery id is repointed to the restored drawing before the trash copy is deleted.
        idMapping.change(drawingId, targetDrawingId)

        trashFileSystem.deleteDrawing(trashDrawingId.stringId)

        val changedId = mapFileSystemId(targetId)
        _updateEvents.add(ChangeEvent.UpdateEvent(sourceId.source, changedId))
        _updateEvents.add(ChangeEvent.UpdateEvent(ProjectSource.Trash, GalleryId(ProjectSource.Trash)))
    }

    // Returns the root id and logs the caller's context at error level, so each fallback to the
    // root is visible in logs.
    private fun DrawingFileSystem.defaultToRoot(context: String): String {
        Timber.e("default to root ${rootFileSystemId()} - context $context")
        return rootFileSystemId()
    }

    suspend fun deleteDrawingPermanently(drawingId: GalleryId) {
        // The drawing is deleted from the trash file system whatever source the mapping records,
        // so this suits trashed drawings only.
        val id = mapGalleryId(drawingId) ?: return
        thumbnailCache.invalidate(drawingId)
        getFileSystem(ProjectSource.Trash).deleteDrawing(id.stringId)
        idMapping.change(drawingId, null)
        _updateEvents.add(ChangeEvent.UpdateEvent(ProjectSource.Trash, GalleryId(ProjectSource.Trash)))
    }

    suspend fun deleteFolderPermanently(
        folderId: GalleryId,
        projectSource: ProjectSource = ProjectSource.Trash,
    ) {
        // The thumbnail is invalidated and the mapping removed for the folder; only the trash root
        // is refreshed, even for another source.
        val id = mapGalleryId(folderId) ?: return
        thumbnailCache.invalidate(folderId)
        getFileSystem(projectSource).deleteFolder(id.stringId)
        idMapping.removeAll(id)
        _updateEvents.add(ChangeEvent.UpdateEvent(ProjectSource.Trash, GalleryId(ProjectSource.Trash)))
    }

    // Only an empty folder is deleted; otherwise an error is logged and the folder's thumbnail and
    // mapping stay.
    private suspend fun deleteMovedFolder(folderId: GalleryId, projectSource: ProjectSource) {
        val deleted = getFileSystem(projectSource).deleteFolderIfEmpty(
            folderId = mapGalleryId(folderId)!!.stringId
        )
        if (!deleted) {
            Timber.e("Failed to delete folder")
            return
        }
        thumbnailCache.invalidate(folderId)
        idMapping.change(folderId, null)
    }

    suspend fun duplicateDrawing(
        source: ProjectSource,
        drawingId: GalleryId,
    ): DuplicateDrawingResult {
        // Asserted before the disk check, so an unmapped drawing throws even when space is low.
        val id = mapGalleryId(drawingId)!!
        if (lowDiskSpace(getFileSystem(source))) {
            return DuplicateDrawingResult.ErrorLowDiskSpace
        }
        // The copy gets its own gallery id, and the original's cache entry is passed to that id
        // through thumbnailCache.copy.
        return getFileSystem(source).duplicateDrawing(id.stringId)?.let { copiedDrawing ->
            val fileSystemId = FileSystemId.Drawing(source, copiedDrawing.uid)
            idMapping.getGalleryId(fileSystemId).let { copiedDrawingId ->
                thumbnailCache.copy(drawingId, copiedDrawingId)
                DuplicateDrawingResult.DuplicatedDrawing
            }
        } ?: DuplicateDrawingResult.ErrorUnknown
    }

    suspend fun renameDrawing(
        source: ProjectSource,
        parentId: GalleryId,
        drawingId: GalleryId,
        newName: String,
    ) {
        val id = mapGalleryId(drawingId)!!
        // A successful rename repoints the gallery id to the renamed file; on Error the mapping
        // stays.
        when (val result = getFileSystem(source).renameDrawing(id.stringId, newName)) {
            is FileIndexer.RenameDrawingResult.Success -> {
                val newFileSystemId = FileSystemId.Drawing(source, result.newId)
                idMapping.change(drawingId, newFileSystemId)
            }
            FileIndexer.RenameDrawingResult.Error -> {
                // Rename failed; the gallery is still refreshed below.
            }
        }
        _updateEvents.add(ChangeEvent.UpdateEvent(source, parentId))
    }

    // Updates the mapping to the id the file system derives for the new name and drops the
    // thumbnail, without renaming a file or emitting an event.
    suspend fun drawingRenamed(drawingId: GalleryId, newName: String) {
        val fileSystemId = mapGalleryId(drawingId) ?: return
        val fileSystem = getFileSystem(fileSystemId.source)
        val newFileSystemId = fileSystem.generateNewFileSystemId(fileSystemId.stringId, newName) ?: return
        idMapping.change(drawingId, FileSystemId.Drawing(fileSystemId.source, newFileSystemId))
        thumbnailCache.clearWhere { it == drawingId }
    }

    // Example with recurseMax 2 from count 0: a folder's children load at count 1, grandchildren
    // at count 2, and folders found there are listed empty because 2 is not below 2.
    private suspend fun folderContents(
        projectSource: ProjectSource,
        fileSystem: DrawingFileSystem,
        folderId: String,
        recurseMax: Int,
        recurseCount: Int,
    ): List<GalleryItem> {
        val contents = fileSystem.getContents(folderId)
        // Drawings and folders are merged and sorted by name together at every level.
        return mutableListOf<GalleryItem>()
            .apply {
                contents.forEach {
                    when (it) {
                        is DrawingElement.Drawing -> add(it.toGalleryDrawing(projectSource))
                        is DrawingElement.Folder -> {
                            // Subfolders past the recursion limit are listed without their children
                            val folderContents = if (recurseCount < recurseMax) {
                                folderContents(projectSource, fileSystem, it.uid, recurseMax, recurseCount + 1)
                            } else {
                                emptyList()
                            }
                            val folder = it.toGalleryFolder(projectSource, folderContents)
                            add(folder)
                        }
                    }
                }
            }
            .sortedBy { it.name }
    }

    private suspend fun galleryFolder(
        projectSource: ProjectSource,
        fileSystem: DrawingFileSystem,
        folderId: String,
        children: List<GalleryItem>,
    ): GalleryFolder? {
        // A missing element returns null; an id that names a drawing makes the cast throw
        // ClassCastException.
        val folderElement = fileSystem.find(folderId) ?: return null
        folderElement as DrawingElement.Folder
        val id = mapFileSystemId(FileSystemId.Folder(projectSource, folderElement.uid))
        return GalleryFolder(
            id,
            folderElement.name,
            folderElement.description,
            folderElement.createdDate,
            folderElement.modifiedDate,
            children,
        )
    }

    suspend fun folderName(source: ProjectSource, folderId: GalleryId): String? {
        val fsFolderId = mapGalleryId(folderId)?.stringId ?: return null
        val fileSystem = getFileSystem(source)
        // Null when unmapped or not found; an id that names a drawing makes the cast throw.
        return (fileSystem.find(fsFolderId) as DrawingElement.Folder?)?.name
    }

    // False for sources not registered and before the first updateAvailabilities.
    fun sourceAvailable(source: ProjectSource): Boolean = _availabilities.value[source] ?: false

    fun defaultNames(source: ProjectSource): String = defaultNames.sourceName(source)

    suspend fun parentFolderId(elementId: GalleryId): Pair<ProjectSource, GalleryId>? {
        val fileSystemId = mapGalleryId(elementId) ?: return null
        // The parent's string id is wrapped as a Folder of the same source before being mapped.
        return fileSystemId.source
            .let { source ->
                val fs = getFileSystem(source)
                val parentId = fs.findParentId(mapGalleryId(elementId)!!.stringId)
                source to mapFileSystemId(FileSystemId.Folder(source, parentId))
            }
    }

    suspend fun getSource(elementId: GalleryId): ProjectSource? {
        return mapGalleryId(elementId)?.source
    }

    // A null folder stands for the source root, for example getGrouping(LocalPublic, null) reads
    // the settings of GalleryId(LocalPublic).
    suspend fun getGrouping(source: ProjectSource, folderId: GalleryId?): FolderGrouping {
        return contentGrouping.getGrouping(source, folderId ?: GalleryId(source))
    }

    // Same null-means-root rule as getGrouping; updateSidePanelData reads it per folder.
    suspend fun getSorting(source: ProjectSource, folderId: GalleryId?): Sorting {
        return contentGrouping.getSorting(source, folderId ?: GalleryId(source))
    }

    suspend fun groupingChanged(
        source: ProjectSource,
        folderId: GalleryId?,
        groupingMode: GroupingMode?,
        order: Order?,
    ): FolderGrouping {
        // Passes the change to contentGrouping and returns the grouping it produces.
        return contentGrouping.groupingChanged(source, folderId ?: GalleryId(source), groupingMode, order)
    }

    suspend fun sortingChanged(
        source: ProjectSource,
        folderId: GalleryId?,
        mode: Sorting.Mode?,
        order: Order?,
    ): Sorting {
        // Passes the change to contentGrouping and returns the sorting it produces.
        return contentGrouping.sortingChanged(source, folderId ?: GalleryId(source), mode, order)
    }

    suspend fun toggleGroupVisibility(source: ProjectSource, id: GalleryId, groupId: GroupId): FolderGrouping =
        contentGrouping.toggleGroupVisibility(source, id, groupId)

    suspend fun search(query: String) {
        // Only the query length is logged, not the text.
        Timber.i("gallery search query length ${query.length}")
        // The engine search returns its results later through idsListener and resultListener.
        engineSearch?.search(query)
        // Every file system is searched again whenever the state update has to be retried
        fileSystemSearchResults.update { results ->
            SearchResults(
                fileSystems.keys.flatMap { source ->
                    getFileSystem(source).search(query).map { element ->
                        when (element) {
                            is DrawingElement.Folder -> SearchResultItem.FolderItem(
                                mapFileSystemId(FileSystemId.Folder(source, element.uid)),
                                element.name,
                                element.description
                            )
                            is DrawingElement.Drawing -> SearchResultItem.DrawingItem(
                                mapFileSystemId(FileSystemId.Drawing(source, element.uid)),
                                element.name,
                                "",
                                null
                            )
                        }
                    }
                },
                results.revision + 1
            )
        }
    }

    // Both sides are emptied with a bumped revision, so the new values differ from the old ones by
    // revision even when both were already empty.
    fun clearSearch() {
        engineSearch?.search("")
        engineSearchResults.update { SearchResults(emptyList(), it.revision + 1) }
        fileSystemSearchResults.update { SearchResults(emptyList(), it.revision + 1) }
    }

    internal suspend fun updateEngineResults() {
        // Nothing happens when no engine is set.
        val result = engineSearch?.results() ?: return
        engineSearchResults.update { current ->
            result.ids().update()
            val info = (0 until result.ids().size()).map {
                // Every engine id is cast to FileId; any other type throws ClassCastException.
                val id = result.ids()[it] as FileId
                Pair(id, id.toGalleryId())
            }
                // Only keep drawings whose project source is currently available
                .filter {
                    val source = getSource(it.second)
                    source != null && sourceAvailable(source)
                }
            // Hits without a fetchable name are dropped; each match of a drawing becomes its own
            // item, so one drawing can appear several times.
            val items = info.mapNotNull { (fileId, itemId) ->
                val name = fetchDrawingName(itemId) ?: return@mapNotNull null
                // Loading a result also attaches resultListener, so later changes in it rebuild
                // this list.
                result.load(fileId).also {
                    it.addListener(resultListener)
                }.matches()
                    .map { match ->
                        SearchResultItem.DrawingItem(
                            itemId,
                            name,
                            match.text,
                            match.url,
                        )
                    }
            }.flatten()
            SearchResults(items, current.revision + 1)
        }
    }

    // Backup state always starts as Unknown.
    private suspend fun DrawingElement.Drawing.toGalleryDrawing(source: ProjectSource): GalleryDrawing =
        GalleryDrawing(
            mapFileSystemId(FileSystemId.Drawing(source, uid)),
            name,
            createdDate,
            modifiedDate,
            DrawingBackupState.Unknown
        )

    // Wraps already built contents, so the depth of the tree is decided by folderContents.
    private suspend fun DrawingElement.Folder.toGalleryFolder(
        source: ProjectSource,
        contents: List<GalleryItem>
    ): GalleryFolder =
        GalleryFolder(
            mapFileSystemId(FileSystemId.Folder(source, uid)),
            name,
            description,
            createdDate,
            modifiedDate,
            contents
        )

    suspend fun isValidMoveLocation(
        destination: ProjectSource,
        destinationFolderId: GalleryId,
        source: ProjectSource,
        sourceFolderId: GalleryId,
    ): Boolean {
        // Any move across sources is allowed here; availability is checked by the move itself.
        if (destination != source) {
            return true
        }

        if (destinationFolderId == sourceFolderId) {
            return false
        }
        // Moving a folder into the folder that already holds it would change nothing, so it is
        // refused.
        val itemParentFolder = parentFolderId(sourceFolderId)?.second
        if (destinationFolderId == itemParentFolder) {
            return false
        }
        // A folder can't be moved into one of its own descendants
        val newParentIds = parentIds(destination, destinationFolderId)
        // Example: moving A into A/B is refused because B's parents include A.
        return newParentIds.contains(sourceFolderId).not()
    }

  // Each event gets a random id at construction.
  sealed class ChangeEvent(
    open val source: ProjectSource,
    open val folderId: GalleryId,
    open val id: String = UUID.randomUUID().toString()
  ) {

    /**
     * Data class equality covers source and folderId only; the random id sits outside this
     * constructor, so equals ignores it.
     */
    data class UpdateEvent(
      override val source: ProjectSource,
      override val folderId: GalleryId
    ) : ChangeEvent(source, folderId)
  }

  // Compared by value in setActiveFolder and destructured there into source and folder id.
  data class ActiveFolder(
    val projectSource: ProjectSource,
    val folderId: GalleryId
  )
  // An unmapped folder yields an empty list; a null parent list from the file system throws on the
  // double bang.
  private suspend fun parentIds(source: ProjectSource, folderId: GalleryId): List<GalleryId> {
    val fileSystem = getFileSystem(source)
    return fileSystem.getParentIds(mapGalleryId(folderId)?.stringId ?: return emptyList())!!
        .map { mapFileSystemId(FileSystemId.Folder(source, it)) }
  }

  // Lists the direct children of a folder as gallery ids; an unmapped folder yields an empty list.
  suspend fun filesIn(source: ProjectSource, oldId: GalleryId): List<GalleryId> {
    val fileSystem = getFileSystem(source)
    return fileSystem.getContents(mapGalleryId(oldId)?.stringId ?: return emptyList()).map {
      mapFileSystemId(
        when (it) {
          is DrawingElement.Drawing -> FileSystemId.Drawing(source, it.uid)
          is DrawingElement.Folder -> FileSystemId.Folder(source, it.uid)
        }
      )
    }
  }

  // Non-suspending version of the low disk check for one source.
  fun checkMinDiskSpaceIsAvailable(
    projectSource: ProjectSource
  ): Boolean {
    val fileSystem = getFileSystem(projectSource)
    return !lowDiskSpace(fileSystem)
  }

  // Strict comparison: with a minimum of 200 MB, 200 remaining is enough and 199 is low; the
  // minimum is loaded on each call.
  private fun lowDiskSpace(fileSystem: DrawingFileSystem) =
    fileSystem.diskSpaceRemainingMB() < minDiskRequired.load()

    // NoPermission means the destination source is unavailable; NothingToMove means the source and
    // destination folders are the same.
    sealed class GalleryMoveResult {

        data object Error : GalleryMoveResult()

        data object NoPermission : GalleryMoveResult()

        data object NothingToMove : GalleryMoveResult()

        data object Success : GalleryMoveResult()
    }

    sealed class DuplicateDrawingResult {

        /**
         * The drawing was duplicated
         */
        data object DuplicatedDrawing : DuplicateDrawingResult()
        /**
         * There was insufficient disk space
         */
        data object ErrorLowDiskSpace : DuplicateDrawingResult()
        /**
         * An unknown error
         */
        data object ErrorUnknown : DuplicateDrawingResult()
    }

    // Success carries the uid of the trash folder created for the deleted folder, or null when the
    // folder was empty.
    sealed class DeleteFolderResult {

        data class Success(val newId: String?) : DeleteFolderResult()

        data object Failed : DeleteFolderResult()
    }

    // ErrorLowDiskSpace is returned before anything is created; ErrorUnknown when the file system
    // created or imported nothing.
    sealed class CreateDrawingResult {

        data class CreatedDrawing(
            val folderId: GalleryId,
            val drawingId: GalleryId,
            val drawingName: String
        ) : CreateDrawingResult()

        data object ErrorUnknown : CreateDrawingResult()

        data object ErrorLowDiskSpace : CreateDrawingResult()
    }

    // At most PREVIEW_ITEM_COUNT bitmaps, possibly none.
    data class FolderThumbnail(
        val bitmaps: List<Bitmap>
    )

    data class DrawingProperties(
        val projectSource: ProjectSource,
        val folderId: GalleryId,
        val folderName: String,
        val drawingId: GalleryId,
        val drawingName: String
    )

    // backgroundColor is null when the stored thumbnail carries none.
    data class Thumbnail(val bitmap: Bitmap, val backgroundColor: Int?)

    // flatList holds the items ungrouped; groupingLists is null when no grouping applies.
    data class MainPanelContent(
        val folder: FolderInfo,
        val flatList: List<GalleryItem>,
        val groupingLists: List<Group>? = null
    ) {
        data class Group(
            val label: Label,
            val expanded: Boolean,
            val content: List<GalleryItem>,
            val groupId: GroupId
        ) {
            /**
             * Computed once at construction from the val fields, so a collapsed group always
             * exposes an empty list.
             */
            val toggledContent = if (expanded) content else emptyList()

            /**
             * compareTo casts the other label to the same subtype, so comparing a Date label with
             * a Text label throws ClassCastException.
             */
            sealed class Label {
                data class Date(val period: DatePeriod) : Label() {
                    override fun compareTo(other: Label) = period.compareTo((other as Date).period)

                    /**
                     * The four relative periods come from string resources; MonthYear formats the
                     * start of the range with the shared formatter.
                     */
                    override fun display(context: Context): String = when (period.type) {
                        PeriodType.Today -> context.getString(R.string.period_today)
                        PeriodType.Yesterday -> context.getString(R.string.period_yesterday)
                        PeriodType.Last7Days -> context.getString(R.string.period_previous7days)
                        PeriodType.Last30Days -> context.getString(R.string.period_previous30days)
                        PeriodType.MonthYear ->
                            monthYearDateFormatter.format(period.rangeStart.toDate())
                    }

                    companion object {
                        /**
                         * Built from a pattern only, so it uses the device's default locale.
                         */
                        val monthYearDateFormatter = SimpleDateFormat("MMM y")
                    }
                }

                data class Text(val label: String) : Label() {
                    override fun compareTo(other: Label) = label.compareTo((other as Text).label)
                    override fun display(context: Context) = label
                }

                abstract fun compareTo(other: Label): Int

                abstract fun display(context: Context): String
            }
        }
    }

    // Success carries the renamed folder's new id, which renameFolder puts into the mapping.
    sealed class RenameFolderResult {
        data class Success(val newId: FileSystemId.Folder) : RenameFolderResult()
        data object FolderExists : RenameFolderResult()
        data object Error : RenameFolderResult()
    }

}

/**
 * Caps how many items a folder preview collects.
 */
private val PREVIEW_ITEM_COUNT = 3
