package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.core.ui.GallerySearchElement
import com.dalvavel.concepts.gallery.search.SearchResultItem
import com.dalvavel.concepts.gallery.search.SearchResults
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem
import com.dalvavel.concepts.storage.filesystem.FileSystemId
import com.dalvavel.concepts.storage.filesystem.model.DrawingElement
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

class GalleryRepository : DrawingFileSystem.FileSystemContentListener, GallerySearchElement.Listener {

    private var engineSearch: GallerySearchElement? = null
    private val fileSystems = mutableMapOf<ProjectSource, DrawingFileSystem>()
    private val engineSearchResults = MutableStateFlow(SearchResults())
    /**
     * Engine and file-system results keep separate revision counters.
     */
    private val fileSystemSearchResults = MutableStateFlow(SearchResults())

    /**
     * File systems are searched in the map's key order, so results are grouped by source. Every
     * search bumps the revision by one, even for an identical query.
     */
    suspend fun search(query: String) {
        Timber.i("gallery search query length ${query.length}")
        // With no engine attached, only the file systems are searched.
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

    fun clearSearch() {
        // The engine is cleared by searching for an empty string.
        engineSearch?.search("")
        // Both revisions still grow by one when the lists were already empty.
        engineSearchResults.update { SearchResults(emptyList(), it.revision + 1) }
        fileSystemSearchResults.update { SearchResults(emptyList(), it.revision + 1) }
    }
}
