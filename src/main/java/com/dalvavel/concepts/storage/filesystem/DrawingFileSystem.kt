/*
 * Keeps an in-memory tree of folders and drawings that mirrors what a FileIndexer reports, and
 * answers reads from that tree while its lock is held. File operations go to the indexer on the IO
 * dispatcher, and some of them then patch the tree with the result. scan and scanFolder rebuild
 * the whole tree or one subtree by walking the indexer's listings, usually building outside the
 * lock and swapping the result in. Folder-change callbacks from the indexer are passed on to one
 * registered content listener. Display names come from the optional FileNameMapping when it has
 * one, and notes are read or written only when Features.supportsNotes is set.
 */
package com.dalvavel.concepts.storage.filesystem

import android.os.SystemClock
import com.dalvavel.concepts.iso8601Format
import com.dalvavel.concepts.plusDays
import com.dalvavel.concepts.analytics.StateRecorder
import com.dalvavel.concepts.storage.PermanentAvailability
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.Stats
import com.dalvavel.concepts.storage.filesystem.FileIndexer.File
import com.dalvavel.concepts.storage.filesystem.model.DrawingElement
import com.dalvavel.concepts.storage.filesystem.model.DrawingElement.Drawing
import com.dalvavel.concepts.storage.filesystem.model.DrawingElement.Folder
import com.dalvavel.concepts.storage.model.Sorting
import java.io.InputStream
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implements FolderChangeListener so the indexer can call back into onFolderChanged; timer is
 * injectable and only measures scanFolder durations.
 */
class DrawingFileSystem(
        internal val label: String,
        private val fileIndexer: FileIndexer,
        private val fileNameMapping: FileNameMapping?,
        private val availability: Availability,
        private val features: Features,
        private val stateRecorder: StateRecorder,
        private val diskSpaceChecker: DiskSpaceChecker,
        private val tag: ProjectSource,
        private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
        private val timer: () -> Long = { SystemClock.uptimeMillis() }
) : FolderChangeListener {

    // Root element built from the indexer's root id, with label as its name and empty strings for
    // notes and both dates; its uid marks the root for the tree, listeners and parent lookups.
    internal val rootFolder = Folder(fileIndexer.root, label, "", "", "")

    fun rootFileSystemId(): String = rootFolder.uid

    interface Availability {
        suspend fun isAvailable(): Boolean
    }

    data class Features(val supportsNotes: Boolean)

    // Every read and write of the tree goes through withLock, and the root node always holds
    // rootFolder.
    private val content: TreeNodeThreadSafe<DrawingElement> = TreeNodeThreadSafe<DrawingElement>(rootFolder)

    // Holds a single listener, so a second registration replaces the first.
    private var contentChangedListener: FileSystemContentListener? = null


    interface FileSystemContentListener {
        fun onFolderContentChanged(fileSystem: DrawingFileSystem, folderIdChanged: String)
    }

    // The indexer is initialised before availability is checked, and the root listener is
    // registered only when available, with a null parent id.
    suspend fun initialise() {
        withContext(ioDispatcher) {
            fileIndexer.initialise()
        }
        if (availability.isAvailable()) {
            fileIndexer.registerListener(
                    rootFolder.uid,
                    null,
                    this
            )
        }
    }

    val isLocalFileSystem: Boolean
        get() = fileIndexer is LocalFileIndexer

    // The root id uses the locked root node directly instead of searching; an unknown id gives an
    // empty list, the same as an empty folder.
    suspend fun getContents(folderId: String = rootFolder.uid): List<DrawingElement> {
        return content.withLock {
            val folderNode = if (folderId == rootFolder.uid) {
                it
            } else {
                it.search { element -> element.uid == folderId }
            }
            folderNode?.children() ?: emptyList()
        }
    }

    suspend fun fetchDrawing(drawingId: String): Drawing? {
        return fileIndexer.idProperties(drawingId)?.toDrawing()
    }

    suspend fun getFolderName(folderId: String): String? {
        return find(folderId)?.name
    }

    suspend fun getFolderNotes(folderId: String): String? {
        // An unknown id gives null; the cast assumes the id belongs to a folder.
        return (find(folderId) as Folder?)?.description
    }

    suspend fun getParentName(folderId: String): String? {
        val parent = findParent(folderId)
        return parent?.name
    }

    suspend fun getParent(folderId: String): Folder? {
        return findParent(folderId)
    }

    // Returns null when the child is not in the tree, else ancestor ids from nearest to farthest,
    // ending with the root. For root > A > B > drawing D this gives [B, A, root]; for the root
    // itself the loop never runs and the list is empty.
    suspend fun getParentIds(childId: String): List<String>? {
        val childNode = content.withLock {
            it.search { element -> element.uid == childId }
        } ?: return null

        val parents = mutableListOf<String>()

        var parentId = findParentId(childId)
        // findParentId falls back to the root id for anything it cannot place, which is what ends
        // this loop.
        while (parentId != rootFolder.uid) {
            parents += parentId
            parentId = findParentId(parentId)
        }
        if (childId != rootFolder.uid) {
            parents += rootFolder.uid
        }
        return parents.toList()
    }

    suspend fun foldersIn(folderId: String = rootFolder.uid): List<Folder> {
        return getContents(folderId).mapNotNull { it as? Folder }
    }


    fun registerContentChangedListener(contentChangedListener: FileSystemContentListener) {
        this.contentChangedListener = contentChangedListener
    }

    // Listeners are cleared first so that only the active folder and its direct subfolders, as the
    // tree currently knows them, stay watched besides the root.
    suspend fun registerActiveFolder(folderId: String) {
        clearNonRootListeners()

        registerFolder(folderId)

        // Subfolders pass the active folder as their parent, skipping a tree lookup for each.
        foldersIn(folderId).forEach {
            registerFolder(it.uid, folderId)
        }
    }

    suspend fun registerFolder(folderId: String, parentFolderId: String? = null) {
        if (parentFolderId != null) {
            fileIndexer.registerListener(folderId, parentFolderId, this)
        } else {
            // Root or a folder missing from the tree yields a null parent id.
            val parent = getParent(folderId)
            fileIndexer.registerListener(folderId, parent?.uid, this)
        }
    }

    fun unregisterFolder(folderId: String) {
        // The root listener stays until shutdown.
        if (folderId != rootFolder.uid) {
            fileIndexer.unregisterListener(folderId)
        }
    }

    override fun onFolderChanged(folderId: String) {
        // Called by the indexer; with no listener registered the event is dropped.
        contentChangedListener?.onFolderContentChanged(this, folderId)
    }


    data class ScanResults(val depth: Int, val folders: Int, val drawings: Int, val durationMs: Long)

    suspend fun drawingsCount() = content.withLock { root ->
        drawingsCount(root)
    }

    private fun drawingsCount(root: TreeNode<DrawingElement>) =
            root.countAll {
                it is Drawing
            }

    // folders counts only direct child folders of the root, while nestedFolders counts every
    // folder except the root, so direct children appear in both. Example: root holding A, A
    // holding B, plus drawings of size 10 and 20 gives folders 1, nestedFolders 2, drawings 2,
    // totalSize 30.
    suspend fun stats(): Stats {
        return content.withLock { root ->
            val folders = root.search(rootFolder)?.children()?.count {
                it is Folder
            } ?: 0
            val nestedFolders = root.countAll { it is Folder && it != rootFolder }
            val drawings = drawingsCount(root)
            val totalSize = root.sumAll({ it is Drawing }, { (it as Drawing).size })
            Stats(
                    folders,
                    nestedFolders,
                    drawings,
                    totalSize
            )
        }
    }

    // The index is resolved by the tree-level getDrawingAt while the lock is held.
    suspend fun getDrawingAt(index: Int): Drawing? =
            content.withLock {
                getDrawingAt(it, index)
            }

    fun shutdown() {
        // Only the root listener is removed here.
        fileIndexer.unregisterListener(rootFolder.uid)
    }

    fun diskSpaceRemainingMB(): Int = diskSpaceChecker.megaBytesRemaining()

    // The new tree is built outside the lock, then swapped in under it, so readers see either the
    // old tree or the complete new one. Depth limit 5 means listings at levels 0 to 5.
    suspend fun scan() {
        stateRecorder.performanceSpan("scan-${tag.name}") {
            val root = TreeNode<DrawingElement>(rootFolder)
            walk(rootFolder.uid, root, 0, 5)
            content.withLock { treeRoot ->
                replaceContent(treeRoot, root)
            }
        }
    }

    suspend fun scanFolder(folderId: String, maxDepth: Int): ScanResults? {

        // The root is cleared and walked straight into the live tree while holding the lock, and
        // no ScanResults are produced for it.
        if (folderId == rootFolder.uid) {
            content.withLock {
                it.clear()
                walk(folderId, it, 0, maxDepth)
            }
            return null

        } else {
            // The folder is reloaded from the indexer so its name, notes and dates are current.
            val folder = withContext(ioDispatcher) {
                fileIndexer
                        .getFolder(folderId)
                        ?.toFolder(loadProjectsNotes(folderId))
            }

            // A folder the indexer no longer knows is removed from the tree instead.
            if (folder == null) {
                content.withLock {
                    removeFolder(it, folderId)
                }
                return null

            } else {
                // The subtree is walked outside the lock and only spliced in under it. The
                // duration covers both the walk and the splice, and the folder count runs over the
                // new subtree, whose root node holds the scanned folder.
                val root = TreeNode<DrawingElement>(folder)
                val start = timer()
                val depth = walk(folderId, root, 0, maxDepth)
                content.withLock { treeRoot ->
                    replaceFolderContent(treeRoot, root, folderId)
                }
                val duration = timer() - start
                return ScanResults(
                        depth,
                        root.countAll { it is Folder },
                        drawingsCount(root),
                        duration
                )
            }
        }
    }

    // Loads the children of folderId into treeNode, descending into sub-folders until maxDepth.
    internal suspend fun walk(
            folderId: String,
            treeNode: TreeNode<DrawingElement>,
            depth: Int,
            maxDepth: Int
    ): Int {
        // Returns the deepest depth at which a listing ran. With maxDepth 1, the root is listed at
        // depth 0 and each subfolder at depth 1; their own subfolders are added but left empty,
        // and the result is 1 if any folder child exists, else 0.
        var reached = depth
        withContext(ioDispatcher) {
            // Only the listing runs on the IO dispatcher; mapping, note loading and recursion run
            // in the caller's context.
            fileIndexer
                    .listChildren(folderId)
        }
                .map {
                    if (it.isFolder) {
                        it.toFolder(loadProjectsNotes(folderId = it.id))
                    } else {
                        it.toDrawing()
                    }
                }
                .forEach { element ->
                    val childNode = treeNode.add(element)
                    // A folder at maxDepth still gets its children listed, but its subfolders are
                    // not descended into.
                    if (element is Folder && depth < maxDepth) {
                        reached = maxOf(reached, walk(element.uid, childNode, depth + 1, maxDepth))
                    }
                }
        return reached
    }

    suspend fun findDrawingsOlderThan(days: Int, since: Date): List<DrawingElement> {
        // The threshold is days before since, formatted as an ISO-8601 string. The comparison is
        // between strings, so it relies on modifiedDate using the same layout, where lexical order
        // matches time order.
        val threshold = since.plusDays(-days).iso8601Format()
        return content.withLock { root ->
            root.searchAll { it is Drawing && it.modifiedDate < threshold }
        }.map { it.value }
    }

    suspend fun find(id: String): DrawingElement? {
        return content.withLock { root ->
            root.search {
                it?.uid == id
            }?.value
        }
    }

    // Maps the root to itself, and a child whose parent cannot be found also maps to the root.
    suspend fun findParentId(childId: String): String {
        if (childId == rootFolder.uid) {
            return rootFolder.uid
        }
        return content.withLock {
            it.searchParentOf {
                it.uid == childId
            }?.value?.uid ?: rootFolder.uid
        }
    }

    // Returns null for the root; any other match is a parent node, so the cast to Folder assumes
    // parents hold folders.
    private suspend fun findParent(childId: String): Folder? {
        if (childId == rootFolder.uid) {
            return null
        }
        val element = content.withLock {
            it.searchParentOf { element ->
                element.uid == childId
            }?.value
        }
        return element as Folder?
    }

    suspend fun loadInputStream(drawingId: String): InputStream? {
        return withContext(ioDispatcher) { fileIndexer.loadInputStream(drawingId) }
    }

    suspend fun write(
            drawingId: String,
            inputStream: InputStream
    ) {
        withContext(ioDispatcher) {
            fileIndexer.writeFile(
                    drawingId,
                    inputStream
            )
        }
    }

    suspend fun createFolder(
            parentId: String,
            folderName: String,
            notes: String,
            importSource: FileSystemId? = null,
            reuseIfExists: Boolean = false
    ): String {

        // With a mapping, the folder on disk gets a generated id and the given name is recorded
        // only when importSource is set; without a mapping, the name itself is used.
        val newFsFolderName = fileNameMapping?.createId() ?: folderName

        return withContext(ioDispatcher) {
            val id = fileIndexer.createFolder(parentId, newFsFolderName, reuseIfExists)
            if (importSource != null) {
                fileNameMapping?.setName(id, folderName, importSource)
            }
            // Does nothing when notes are unsupported. The in-memory tree is not changed by
            // createFolder.
            saveProjectNotes(id, notes)
            id
        }
    }

    suspend fun renameFolder(folderId: String, newFolderName: String): FileIndexer.RenameFolderResult {
        val result = withContext(ioDispatcher) {
            fileIndexer.renameFolder(folderId, newFolderName)
        }
        // Only Success patches the tree, using the new id and the requested name; other results
        // are returned untouched and the tree is left unchanged.
        when (result) {
            is FileIndexer.RenameFolderResult.Success -> updateInMemoryTreeAfterRename(
                    folderId,
                    result.newId,
                    newFolderName
            )
            else -> Unit
        }
        return result
    }

    suspend fun renameDrawing(drawingId: String, to: String): FileIndexer.RenameDrawingResult {
        return withContext(ioDispatcher) {
            fileIndexer.renameDrawing(drawingId, to)
        }
                .also {
                    // Unlike renameFolder, the tree takes the name reported in the result rather
                    // than the requested one.
                    when (it) {
                        is FileIndexer.RenameDrawingResult.Success -> updateInMemoryTreeAfterRename(
                                drawingId,
                                it.newId,
                                it.newName
                        )
                        else -> Unit
                    }
                }
    }

    private suspend fun updateInMemoryTreeAfterRename(
            oldId: String,
            newId: String,
            newName: String
    ) {
        // Replaces the old id and name on the matching node while the lock is held.
        content.withLock {
            updateNodeAfterRename(it, oldId, newId, newName)
        }
    }

    suspend fun canRenameTo(
            drawingId: String,
            to: String
    ): Boolean {
        return withContext(ioDispatcher) {
            fileIndexer.canRenameTo(
                    drawingId,
                    to
            )
        }
    }

    suspend fun generateNewFileSystemId(
            drawingId: String,
            to: String
    ): String? {
        return withContext(ioDispatcher) {
            fileIndexer.generateNewIdFromName(
                    drawingId,
                    to
            )
        }
    }

    suspend fun createDrawing(
            inFolderId: String,
            drawingName: String
    ): Drawing? {
        return withContext(ioDispatcher) {
            fileIndexer.createDrawing(
                    inFolderId,
                    drawingName
            )?.toDrawing()
        }
    }

    suspend fun importDrawingFromStream(inputStream: InputStream,
                                        inFolderId: String,
                                        drawingName: String,
                                        importSource: FileSystemId.Folder? = null
    ): Drawing? {
        // Same naming scheme as createFolder: a generated id on disk, with the display name stored
        // in the mapping only for imports that have a source.
        val newFsId = fileNameMapping?.createId() ?: drawingName

        return withContext(ioDispatcher) {
            fileIndexer
                    .copyDrawingFromStream(
                            inputStream,
                            inFolderId,
                            newFsId
                    )
                    ?.toDrawing()
                    ?.also { drawing ->
                        if (importSource != null) {
                            // The mapping is keyed by the uid the indexer assigned, which can
                            // differ from newFsId.
                            fileNameMapping?.setName(drawing.uid, drawingName, importSource)
                        }
                    }
        }
    }

    suspend fun importDrawingFromPath(temporaryFilePath: String,
                                      folderId: String,
                                      drawingName: String,
                                      importSource: FileSystemId? = null
    ): Drawing? {
        val newFsId = fileNameMapping?.createId() ?: drawingName
        return withContext(ioDispatcher) {
            fileIndexer
                    .copyDrawingFromPath(
                            temporaryFilePath,
                            folderId,
                            newFsId
                    )
                    ?.toDrawing()
                    ?.also { drawing ->
                        if (importSource != null) {
                            fileNameMapping?.setName(drawing.uid, drawingName, importSource)
                        }
                    }
        }
    }

    suspend fun clearProjectNotes(folderId: String) {
        // Runs whether or not notes are supported.
        withContext(ioDispatcher) {
            fileIndexer.deleteFolderNotes(folderId)
        }
    }

    suspend fun saveProjectNotes(
            folderId: String,
            notes: String) {
        if (features.supportsNotes) {
            withContext(ioDispatcher) {
                fileIndexer.saveProjectNotes(folderId, notes)
            }
        }
    }

    private suspend fun loadProjectsNotes(folderId: String): String {
        // Unsupported notes read as an empty string, never null.
        return if (features.supportsNotes) {
            withContext(ioDispatcher) {
                fileIndexer.loadProjectNotes(folderId)
            }

        } else {
            ""
        }
    }

    suspend fun duplicateDrawing(drawingId: String): Drawing? {
        return withContext(ioDispatcher) {
            // The name comes from the tree, so a drawing missing from the tree yields null without
            // calling the indexer. The copy is not added to the tree.
            val name = content.withLock {
                it
                        .search { element -> element.uid == drawingId }
                        ?.value
                        ?.name
            } ?: return@withContext null
            fileIndexer
                    .copy(
                            drawingId,
                            name)
                    ?.toDrawing()
        }
    }

    suspend fun thumbnail(drawingId: String): FileIndexer.Thumbnail? {
        return withContext(ioDispatcher) {
            val element = content.withLock {
                it.search {
                    it.uid == drawingId
                }?.value
            }
            // Asking for a folder's thumbnail throws IllegalStateException; an id missing from the
            // tree gives null.
            when (element) {
                is Drawing -> {
                    fileIndexer.loadDrawingThumbnail(drawingId)
                }
                is Folder -> {
                    error("get individual thumbnails of children for folders - folderId $element")
                }
                null -> null
            }
        }
    }

    suspend fun deleteFolder(folderId: String) {
        // After the internal attempt, the indexer delete, the mapping cleanup and the tree removal
        // run again whatever the first result was, so the folder always leaves the tree.
        deleteFolderInternal(folderId, onlyIfEmpty = false)
        withContext(ioDispatcher) {
            fileIndexer.deleteFolder(folderId, false)
        }
        fileNameMapping?.deleteAll(folderId)
        content.withLock {
            removeFolder(it, folderId)
        }
    }

    suspend fun deleteFolderIfEmpty(folderId: String): Boolean {
        // Notes are deleted before the emptiness check, so they are gone even when the folder is
        // kept because it still has content.
        fileIndexer.deleteFolderNotes(folderId)
        return deleteFolderInternal(folderId, onlyIfEmpty = true)
    }

    private suspend fun deleteFolderInternal(folderId: String, onlyIfEmpty: Boolean): Boolean {
        val deleteResult = withContext(ioDispatcher) {
            fileIndexer.deleteFolder(folderId, onlyIfEmpty)
        }
        // The mapping and the tree are only cleaned when the indexer reports the folder deleted.
        if (deleteResult) {
            fileNameMapping?.deleteAll(folderId)
            content.withLock {
                removeFolder(it, folderId)
            }
        }
        return deleteResult
    }

    suspend fun deleteDrawing(drawingId: String) {
        withContext(ioDispatcher) {
            fileIndexer.deleteDrawing(drawingId)
        }
        fileNameMapping?.delete(drawingId)
        content.withLock {
            // removeFolder also drops drawing nodes, as used here with a drawing id.
            removeFolder(it, drawingId)
        }
    }

    suspend fun idExists(id: String): Boolean {
        return fileIndexer.idExists(id)
    }

    suspend fun drawingExists(id: String): Boolean {
        return fileIndexer.drawingExists(id)
    }

    suspend fun drawingName(drawingId: String): String? {
        return content.withLock {
            it.search { element -> element.uid == drawingId }?.value?.name
        }
    }

    suspend fun moveDrawing(
            drawingId: String,
            destProjectId: String
    ): FileIndexer.MoveResult {
        return withContext(ioDispatcher) {
            // A drawing missing from the tree, or a null answer from the indexer, both become
            // MoveResult.Error. The tree is not updated after a move.
            val name = content.withLock {
                it
                        .search { element -> element.uid == drawingId }
                        ?.value
                        ?.name
            } ?: return@withContext FileIndexer.MoveResult.Error
            fileIndexer
                    .moveDrawing(
                            drawingId,
                            name,
                            destProjectId)
            ?: FileIndexer.MoveResult.Error
        }
    }


    // Folders are skipped, so a folder with only subfolders gives null; a null sorting is handed
    // to the comparator unchanged.
    suspend fun firstChildId(parentId: String = rootFolder.uid, sorting: Sorting? = null): String? {
        return getContents(parentId)
                .filterIsInstance<Drawing>()
                .sortedWith(DrawingElementComparator(sorting))
                .firstOrNull()
                ?.uid
    }

    // The mapped display name wins, and the indexer's file name is used when there is no mapping
    // or no entry for the id.
    private suspend fun File.toDrawing() =
            Drawing(
                    id,
                    fileNameMapping?.getName(id) ?: name,
                    createdDate,
                    modifiedDate,
                    size
            )

    private suspend fun File.toFolder(notes: String) =
            Folder(
                    id,
                    fileNameMapping?.getName(id) ?: name,
                    notes,
                    createdDate,
                    modifiedDate
            )

    suspend fun isAvailable() = availability.isAvailable()

    // True only when the availability object is a PermanentAvailability.
    fun permanentAvailability() = availability is PermanentAvailability

    // Case-insensitive on names; folders also match on their description.
    suspend fun search(query: String): List<DrawingElement> {
        return content.withLock {
            searchDrawings(it, query)
        }
    }

    fun clearNonRootListeners() {
        // Delegates to the indexer; the listener registrations made through this class are
        // otherwise only touched by registerFolder and unregisterFolder.
        fileIndexer.clearNonRootListeners()
    }
}
