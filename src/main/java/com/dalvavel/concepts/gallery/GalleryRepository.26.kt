package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.core.document.FileId
import com.dalvavel.concepts.core.ui.GallerySearchElement
import com.dalvavel.concepts.core.ui.GallerySearchElementResult
import com.dalvavel.concepts.document.toGalleryId
import com.dalvavel.concepts.gallery.search.SearchResultItem
import com.dalvavel.concepts.gallery.search.SearchResults
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem
import com.dalvavel.concepts.storage.filesystem.FileSystemId
import com.dalvavel.concepts.storage.filesystem.model.DrawingElement
import com.dalvavel.concepts.storage.model.DrawingBackupState
import com.dalvavel.concepts.storage.model.GalleryDrawing
import com.dalvavel.concepts.storage.model.GalleryFolder
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.storage.model.GalleryItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Turns the engine's gallery search into a StateFlow of SearchResults and answers whether a
 * gallery move is allowed.
 */
class GalleryRepository(
    private val scope: CoroutineScope,
) : DrawingFileSystem.FileSystemContentListener, GallerySearchElement.Listener {
    private val engineSearchResults = MutableStateFlow(SearchResults(emptyList()))
    private var engineSearch: GallerySearchElement? = null

    private val resultListener = object : GallerySearchElementResult.Listener {
        override fun console(p0: String?) {
            println("got a console")
        }

        override fun update() {
            // Each engine notification launches its own recompute on scope, and concurrent passes
            // are not merged.
            scope.launch {
                updateEngineResults()
            }
        }
    }

    private suspend fun updateEngineResults() {
        // With no search element or no results object, nothing is emitted and the revision stays
        // the same.
        val result = engineSearch?.results() ?: return
        engineSearchResults.update { current ->
            result.ids().update()
            val info = (0 until result.ids().size).map {
                val id = result.ids()[it] as FileId
                Pair(id, id.toGalleryId())
            }
                // Only keep drawings whose project source is currently available
                .filter {
                    val source = getSource(it.second)
                    source != null && sourceAvailable(source)
                }
            val items = info.mapNotNull { (fileId, itemId) ->
                val name = fetchDrawingName(itemId) ?: return@mapNotNull null
                // Registering the listener on each loaded result means any later change to it
                // triggers another full recompute.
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
            // The revision goes up on every recompute, for example from 3 to 4, so consumers can
            // tell passes apart even when the items match.
            SearchResults(items, current.revision + 1)
        }
    }

    private suspend fun DrawingElement.Drawing.toGalleryDrawing(source: ProjectSource): GalleryDrawing =
        GalleryDrawing(
            mapFileSystemId(FileSystemId.Drawing(source, uid)),
            name,
            createdDate,
            modifiedDate,
            DrawingBackupState.Unknown
        )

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
        // Moves between different sources are always allowed, and the folder checks below only
        // apply within one source.
        if (destination != source) {
            return true
        }

        if (destinationFolderId == sourceFolderId) {
            return false
        }
        // Dropping a folder into its current parent would leave it where it is, so that is
        // rejected like a move onto itself.
        val itemParentFolder = parentFolderId(sourceFolderId)?.second
        if (destinationFolderId == itemParentFolder) {
            return false
        }
        // A folder can't be moved into one of its own descendants
        val newParentIds = parentIds(destination, destinationFolderId)
        return newParentIds.contains(sourceFolderId).not()
    }

}
