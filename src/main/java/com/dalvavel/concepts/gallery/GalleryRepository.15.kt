package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.core.ui.GallerySearchElement
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem
import com.dalvavel.concepts.storage.filesystem.FileSystemId
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.utility.MutableEventFlow

class GalleryRepository : DrawingFileSystem.FileSystemContentListener, GallerySearchElement.Listener {

    private val idMapping = GalleryIdMapper()

    private val _updateEvents = MutableEventFlow<ChangeEvent>()

    suspend fun deleteFolder(source: ProjectSource, folderId: GalleryId): DeleteFolderResult {
        // Throws IllegalStateException for Trash, because a folder's drawings are moved into
        // Trash.
        check(source != ProjectSource.Trash) { "Don't call this for Trash" }
        val id = mapGalleryId(folderId) ?: return DeleteFolderResult.Failed
        // Drawings are moved to Trash before the folder is deleted, so the folder's contents are
        // never removed outright. Any result other than Success is returned as is and the folder
        // stays.
        val moveResult = moveProjectDrawingsToTrash(source, id) ?: return DeleteFolderResult.Failed
        if (moveResult is DeleteFolderResult.Success) {
            getFileSystem(source).run {
                // Shadows the folderId parameter with the file-system string id.
                val folderId = id.stringId
                clearProjectNotes(folderId)
                deleteFolder(folderId)
            }
            _updateEvents.add(GalleryRepository.ChangeEvent.UpdateEvent(ProjectSource.Trash, GalleryId(ProjectSource.Trash)))
        }

        return moveResult
    }

    suspend fun deleteDrawing(
        source: ProjectSource,
        folderId: GalleryId,
        drawingId: GalleryId
    ): Boolean {

        // Deleted drawings always land in the root folder of the Trash file system.
        val trashFolderId = FileSystemId.Folder(
            projectSource = ProjectSource.Trash,
            stringId = getFileSystem(ProjectSource.Trash).rootFileSystemId()
        )

        val moveSuccess = moveDrawingToTrash(
            source,
            trashFolderId.stringId,
            drawingId
        )
        // A failed move emits no update events.
        if (!moveSuccess) return false

        /**
         * Notify everyone involved that the underlying folder has changed
         */
        _updateEvents.add(GalleryRepository.ChangeEvent.UpdateEvent(source, folderId))

        val galleryId = mapFileSystemId(trashFolderId)
        _updateEvents.add(GalleryRepository.ChangeEvent.UpdateEvent(ProjectSource.Trash, galleryId))
        return true
    }

    private suspend fun notifyFileMissing(drawingId: GalleryId) {
        idMapping.change(drawingId, null)
        val projectSource = getSource(drawingId)

        // Without a known source there is nothing to rescan.
        if (projectSource != null) {
            scanSource(projectSource)
        }
    }

} // end of class
