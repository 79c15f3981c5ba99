package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.core.ui.GallerySearchElement
import com.dalvavel.concepts.gallery.model.ContentGrouping
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem
import com.dalvavel.concepts.storage.filesystem.FileSystemId
import com.dalvavel.concepts.storage.filesystem.model.DrawingElement
import com.dalvavel.concepts.storage.model.FolderGrouping
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.storage.model.GroupingMode
import com.dalvavel.concepts.storage.model.Order
import com.dalvavel.concepts.storage.model.Sorting
import com.dalvavel.concepts.storage.view.GroupId
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Resolves gallery ids against drawing file systems. Grouping and sorting calls pass straight
 * through to contentGrouping.
 */
class GalleryRepository(
    private val contentGrouping: ContentGrouping,
    private val defaultNames: GalleryDefaultNames,
) :
    DrawingFileSystem.FileSystemContentListener,
    GallerySearchElement.Listener {

    /**
     * Starts empty, so every source reads as unavailable until an entry for it is stored.
     */
    private val _availabilities = MutableStateFlow<Map<ProjectSource, Boolean>>(emptyMap())

    suspend fun folderName(source: ProjectSource, folderId: GalleryId): String? {
        // An id with no file-system mapping yields null before any file system is looked up.
        val fsFolderId = mapGalleryId(folderId)?.stringId ?: return null
        val fileSystem = getFileSystem(source)
        // folderId must name a folder. A found element that is not a DrawingElement.Folder fails
        // the cast with ClassCastException, while a missing element gives null.
        return (fileSystem.find(fsFolderId) as DrawingElement.Folder?)?.name
    }

    fun sourceAvailable(source: ProjectSource): Boolean = _availabilities.value[source] ?: false

    fun defaultNames(source: ProjectSource): String = defaultNames.sourceName(source)

    /**
     * Null when the element id has no file-system mapping.
     */
    suspend fun parentFolderId(elementId: GalleryId): Pair<ProjectSource, GalleryId>? {
        val fileSystemId = mapGalleryId(elementId) ?: return null
        return fileSystemId.source
            .let { source ->
                val fs = getFileSystem(source)
                val parentId = fs.findParentId(mapGalleryId(elementId)!!.stringId)
                // The parent is treated as a folder in the same source as the element, then mapped
                // back to a gallery id.
                source to mapFileSystemId(FileSystemId.Folder(source, parentId))
            }
    }

    suspend fun getSource(elementId: GalleryId): ProjectSource? {
        return mapGalleryId(elementId)?.source
    }

    suspend fun getGrouping(source: ProjectSource, folderId: GalleryId?): FolderGrouping {
        return contentGrouping.getGrouping(source, folderId)
    }

    suspend fun getSorting(source: ProjectSource, folderId: GalleryId?): Sorting {
        return contentGrouping.getSorting(source, folderId)
    }

    suspend fun groupingChanged(
        source: ProjectSource,
        folderId: GalleryId?,
        groupingMode: GroupingMode,
        order: Order,
    ): FolderGrouping {
        return contentGrouping.groupingChanged(source, folderId, groupingMode, order)
    }

    suspend fun sortingChanged(
        source: ProjectSource,
        folderId: GalleryId?,
        mode: Sorting.Mode,
        order: Order,
    ): Sorting {
        return contentGrouping.sortingChanged(source, folderId, mode, order)
    }

    suspend fun toggleGroupVisibility(source: ProjectSource, id: GalleryId, groupId: GroupId): FolderGrouping =
        contentGrouping.toggleGroupVisibility(source, id, groupId)
}
