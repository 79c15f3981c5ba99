package com.dalvavel.concepts.gallery

import android.graphics.Bitmap
import com.dalvavel.concepts.core.ui.GallerySearchElement
import com.dalvavel.concepts.extensions.BitmapX
import com.dalvavel.concepts.extensions.copyFile
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem
import com.dalvavel.concepts.storage.filesystem.FileIndexer
import com.dalvavel.concepts.storage.model.GalleryId
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber

class GalleryRepository(
    private val ioDispatcher: CoroutineDispatcher
) : DrawingFileSystem.FileSystemContentListener, GallerySearchElement.Listener {

    /**
     * Children without a thumbnail are dropped, so an empty folder gives a FolderThumbnail with no
     * bitmaps.
     */
    suspend fun loadFolderThumbnail(thumbnailId: GalleryId): FolderThumbnail =
        getFolderGalleryIdsFromFileSystem(thumbnailId)
            .mapNotNull { loadThumbnail(it)?.bitmap }.let { bitmaps -> FolderThumbnail(bitmaps) }

    suspend fun prepareDragExport(
        exportFilePath: String,
        projectSource: ProjectSource,
        elementId: GalleryId
    ): Bitmap {
        val preview = loadThumbnail(elementId)
        Timber.d("drawing thumbnail $preview")
        // The copy runs even when no preview was found; a missing preview only changes the
        // returned bitmap.
        copyFile(projectSource, elementId, exportFilePath)
        // Fall back to a 1x1 placeholder when the drawing has no thumbnail
        return preview?.bitmap ?: BitmapX.empty(1, 1)
    }

    suspend fun copyFile(
        projectSource: ProjectSource,
        elementId: GalleryId,
        exportFilePath: String
    ) = withContext(ioDispatcher) {
        // The output file is opened only after a drawing stream is found, so an unmapped id or
        // missing file leaves exportFilePath untouched. use closes both streams.
        loadDrawingInputStream(projectSource, elementId)?.use { stream ->
            FileOutputStream(File(exportFilePath)).use { output ->
                stream.copyFile(output)
                Timber.d("copied file")
            }
        }
    }

    private suspend fun loadDrawingInputStream(
        projectSource: ProjectSource,
        drawingId: GalleryId
    ) =
        mapGalleryId(drawingId)?.stringId?.let { getFileSystem(projectSource).loadInputStream(it) }

    suspend fun loadThumbnailBytes(
        thumbnailId: GalleryId
    ) = getThumbnailFromFileSystem(thumbnailId)?.data

    private suspend fun getThumbnailFromFileSystem(thumbnailId: GalleryId): FileIndexer.Thumbnail? {
        // The file system comes from the mapped id's own source. Returns null when the id has no
        // mapping.
        val fileSystemId = mapGalleryId(thumbnailId)
        return fileSystemId?.let {
            getFileSystem(fileSystemId.source).thumbnail(fileSystemId.stringId)
        }
    }
}
