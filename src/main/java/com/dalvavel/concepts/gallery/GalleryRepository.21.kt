package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.core.ui.GallerySearchElement
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem
import com.dalvavel.concepts.storage.filesystem.FileNameMapping
import com.dalvavel.concepts.storage.filesystem.FileSystemId
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.utility.MutableEventFlow
import timber.log.Timber

class GalleryRepository(
    private val idMapping: GalleryIdMapper,
    private val trashFileNameMapping: FileNameMapping
) : DrawingFileSystem.FileSystemContentListener,
        GallerySearchElement.Listener {

    private val _updateEvents = MutableEventFlow<ChangeEvent>()

    suspend fun restoreTrashDrawing(drawingId: GalleryId, toFolderId: GalleryId?) {
        Timber.d("restoreTrashDrawing: $drawingId $toFolderId")

        // Throws if drawingId has no file system mapping.
        val trashDrawingId = mapGalleryId(drawingId)!!

        val sourceId =  trashFileNameMapping.getFileSystemId(trashDrawingId.stringId, false)
            ?: error("Failed to find source for trash drawing $drawingId")

        val toFileSystem = getFileSystem(sourceId.source)
        val toName = getFileSystem(ProjectSource.Trash).drawingName(trashDrawingId.stringId)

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
        // use closes the trash stream even if the import throws.
        val drawing = (trashFileSystem.loadInputStream(trashDrawingId.stringId)
            ?: error("Drawing not found")).use { inputStream ->
            toFileSystem.importDrawingFromStream(inputStream, targetId.stringId, toName)
        }

        // A null import returns here, so the gallery id stays mapped to the trash copy and nothing
        // is deleted.
        if (drawing == null) {
            Timber.e("Failed to move drawing to trash")
            return
        }

        val targetDrawingId = FileSystemId.Drawing(targetId.source, drawing.uid)
        // The existing gallery id is repointed to the restored drawing, so the same id keeps
        // naming it.
        idMapping.change(drawingId, targetDrawingId)

        // Deleting only after a successful import and id remap means a failed restore leaves the
        // drawing in the trash, never lost.
        trashFileSystem.deleteDrawing(trashDrawingId.stringId)

        val changedId = mapFileSystemId(targetId)
        // Both the restore side and the trash listing changed, so each gets an update event.
        _updateEvents.add(ChangeEvent.UpdateEvent(sourceId.source, changedId))
        _updateEvents.add(ChangeEvent.UpdateEvent(ProjectSource.Trash, GalleryId(ProjectSource.Trash)))
    }

    private fun DrawingFileSystem.defaultToRoot(context: String): String {
        Timber.e("default to root ${rootFileSystemId()} - context $context")
        return rootFileSystemId()
    }
}
