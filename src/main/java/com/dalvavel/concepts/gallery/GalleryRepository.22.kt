package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.core.ui.GallerySearchElement
import com.dalvavel.concepts.storage.InstanceCache
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem
import com.dalvavel.concepts.storage.filesystem.FileIndexer
import com.dalvavel.concepts.storage.filesystem.FileSystemId
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.utility.MutableEventFlow
import timber.log.Timber

class GalleryRepository : DrawingFileSystem.FileSystemContentListener, GallerySearchElement.Listener {

    private val idMapping = GalleryIdMapper()

    private val thumbnailCache = InstanceCache<GalleryId, Thumbnail>()

    private val _updateEvents = MutableEventFlow<ChangeEvent>()

    suspend fun deleteDrawingPermanently(drawingId: GalleryId) {
        // Ids with no mapping are ignored.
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
        val id = mapGalleryId(folderId) ?: return
        thumbnailCache.invalidate(folderId)
        getFileSystem(projectSource).deleteFolder(id.stringId)
        idMapping.removeAll(id)
        // Always announces a change to the Trash root, whatever projectSource is.
        _updateEvents.add(ChangeEvent.UpdateEvent(ProjectSource.Trash, GalleryId(ProjectSource.Trash)))
    }

    /**
     * Only removes the folder if the file system reports it empty; otherwise its cache entry and
     * id mapping are kept. The folder id must already be mapped.
     */
    private suspend fun deleteMovedFolder(folderId: GalleryId, projectSource: ProjectSource) {
        val deleted = getFileSystem(projectSource).deleteFolderIfEmpty(
            id = mapGalleryId(folderId)!!.stringId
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
        val id = mapGalleryId(drawingId)!!
        // Checked before copying, so a low-space device gets ErrorLowDiskSpace instead of a
        // partial copy.
        if (lowDiskSpace(getFileSystem(source))) {
            return DuplicateDrawingResult.ErrorLowDiskSpace
        }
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
        when (val result = getFileSystem(source).renameDrawing(id.stringId, newName)) {
            is FileIndexer.RenameDrawingResult.Success -> {
                val newFileSystemId = FileSystemId.Drawing(source, result.newId)
                // A successful rename returns a new file-system id, so the existing gallery id is
                // re-pointed at it.
                idMapping.change(drawingId, newFileSystemId)
            }
            FileIndexer.RenameDrawingResult.Error -> {
                // Rename failed; the gallery is still refreshed below.
            }
        }
        // Sent whether the rename succeeded or failed.
        _updateEvents.add(ChangeEvent.UpdateEvent(source, parentId))
    }
}
