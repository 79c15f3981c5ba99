package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.core.ui.GallerySearchElement
import com.dalvavel.concepts.storage.InstanceCache
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem
import com.dalvavel.concepts.storage.filesystem.FileSystemId
import com.dalvavel.concepts.storage.model.GalleryId
import java.io.InputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GalleryRepository(
    private val thumbnailCache: InstanceCache<GalleryId, Thumbnail>,
    private val ioDispatcher: CoroutineDispatcher
) : DrawingFileSystem.FileSystemContentListener, GallerySearchElement.Listener {

    /**
     * Null means the id could not be mapped, which is distinct from false.
     */
    suspend fun isExistingDrawing(drawingId: GalleryId): Boolean? {
        val fileSystemId = mapGalleryId(galleryId = drawingId) ?: return null
        val fileSystem = getFileSystem(fileSystemId.source)
        return fileSystem.drawingExists(fileSystemId.stringId)
    }

    suspend fun fetchDrawingProperties(drawingId: GalleryId): DrawingProperties? {
        val fileSystemId = mapGalleryId(galleryId = drawingId) ?: return null
        val fileSystem = getFileSystem(fileSystemId.source)
        // An id that maps but is absent from its file system is reported as missing before null is
        // returned. An id that cannot be mapped returns null with no notice.
        if (!fileSystem.idExists(fileSystemId.stringId)) {
            notifyFileMissing(drawingId = drawingId)
            return null
        }
        // Once the id is known to exist, a missing parent or drawing element counts as
        // inconsistent state and throws IllegalStateException.
        val folderElement = fileSystem.getParent(fileSystemId.stringId)
            ?: error("Failed to find parent folder for drawing id [$drawingId] in ${fileSystemId.source}")
        val drawingElement = fileSystem.find(fileSystemId.stringId)
        val drawingName = drawingElement?.name
            ?: error("Failed to find drawing id [$drawingId] in ${fileSystemId.source}")
        // The folder's GalleryId comes from mapping its uid back through FileSystemId.Drawing on
        // the same source.
        return DrawingProperties(
            fileSystemId.source,
            mapFileSystemId(
                fileSystemId = FileSystemId.Drawing(
                    fileSystemId.source,
                    folderElement.uid
                )
            ),
            folderElement.name,
            drawingId,
            drawingName
        )
    }

    suspend fun fetchDrawingName(drawingId: GalleryId): String? {
        val fileSystemId = mapGalleryId(drawingId) ?: return null
        val fileSystem = getFileSystem(fileSystemId.source)
        return fileSystem.fetchDrawing(fileSystemId.stringId)?.name
    }

    suspend fun getFilePath(drawingId: GalleryId): String? = withContext(ioDispatcher) {
        mapGalleryId(drawingId)?.stringId
    }

    fun clearThumbnail(drawingId: GalleryId) {
        thumbnailCache.clearWhere { id -> id == drawingId }
    }

    suspend fun drawingInputStream(projectSource: ProjectSource, drawingId: GalleryId): InputStream? =
        mapGalleryId(drawingId)
            ?.stringId
            ?.let { id ->
                getFileSystem(projectSource).loadInputStream(id)
            }
}
