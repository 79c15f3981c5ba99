package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.core.ui.GallerySearchElement
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem
import com.dalvavel.concepts.storage.filesystem.FileNameMapping
import com.dalvavel.concepts.storage.filesystem.FileSystemId
import com.dalvavel.concepts.storage.filesystem.model.DrawingElement
import com.dalvavel.concepts.storage.model.GalleryId
import timber.log.Timber

class GalleryRepository(
    private val idMapping : GalleryIdMapper,
    private val trashFileNameMapping: FileNameMapping
) :
    DrawingFileSystem.FileSystemContentListener,
    GallerySearchElement.Listener {

    private suspend fun moveDrawingToTrash(
        projectSource: ProjectSource,
        trashFolderId: String,
        drawingId: GalleryId
    ): Boolean {
        val fileSystem = getFileSystem(projectSource)
        val trash = getFileSystem(ProjectSource.Trash)
        val fsid = mapGalleryId(drawingId) ?: return false

        // A drawing that no longer exists counts as moved, so repeating the call returns true.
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
        // use closes the stream even if the import throws.
        val trashDrawing: DrawingElement.Drawing? = stream.use {
            trash.importDrawingFromStream(
                it, trashFolderId, drawingName, FileSystemId.Folder(projectSource, folderId))
        }

        if (trashDrawing == null) {
            return false
        }

        Timber.d("new drawing in trash: $trashDrawing")

        val trashDrawingId = FileSystemId.Drawing(ProjectSource.Trash, trashDrawing.uid)

        // redirect the gallery ID to the trash in the mapping
        idMapping.change(drawingId, trashDrawingId)

        // The original is deleted only after the trash copy exists and the mapping points at it,
        // so any earlier failure leaves the drawing where it was.
        fileSystem.deleteDrawing(fsid.stringId)

        return true
    }

    suspend fun trashSource(elementId: GalleryId): ProjectSource? {
        val fileSystemId = mapGalleryId(elementId)
        Timber.d("trashSource $elementId -> $fileSystemId")
        // An unmapped ID returns null without asking the trash mapping.
        return trashFileNameMapping.getSource(fileSystemId?.stringId ?: return null)
    }
}
