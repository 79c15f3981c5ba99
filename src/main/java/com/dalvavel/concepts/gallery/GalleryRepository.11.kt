package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.core.ui.GallerySearchElement
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem
import com.dalvavel.concepts.storage.filesystem.FileSystemId
import com.dalvavel.concepts.storage.filesystem.model.DrawingElement
import com.dalvavel.concepts.storage.model.GalleryId

private val PREVIEW_ITEM_COUNT = 3

class GalleryRepository : DrawingFileSystem.FileSystemContentListener, GallerySearchElement.Listener {

    /**
     * Collects up to [PREVIEW_ITEM_COUNT] gallery ids from the folder's contents.
     * Sub-folders are represented by the first drawing they contain.
     */
    private suspend fun getFolderGalleryIdsFromFileSystem(thumbnailId: GalleryId): List<GalleryId> {
        // An unmapped id, or one without a source, yields an empty preview.
        val fileSystemId = mapGalleryId(thumbnailId) ?: return emptyList()
        val projectSource = fileSystemId.source ?: return emptyList()
        val fileSystem = getFileSystem(projectSource)
        val folderId = mapGalleryId(thumbnailId)?.stringId
        val contents = fileSystem.getContents(folderId)
        // Ordering by uid keeps the preview stable. The limit is applied after mapNotNull, so a
        // folder with no drawing is dropped and doesn't take one of the three slots.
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

    private suspend fun findFirstDrawingInFolder(
        source: ProjectSource,
        folderGalleryId: GalleryId
    ): GalleryId? {
        val drawingId = mapGalleryId(folderGalleryId)?.stringId ?: return null
        // Only drawings directly inside the folder count; nested folders are not searched, so such
        // a folder gives null.
        return getFileSystem(source).getContents(drawingId)
            .filterIsInstance<DrawingElement.Drawing>()
            .firstOrNull()?.let { drawingElement -> mapFileSystemId(FileSystemId.Drawing(source, drawingElement.uid)) }
    }
}
