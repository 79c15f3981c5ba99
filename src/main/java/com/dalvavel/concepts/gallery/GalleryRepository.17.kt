package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.core.ui.GallerySearchElement
import com.dalvavel.concepts.gallery.model.ContentGrouping
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem
import com.dalvavel.concepts.storage.filesystem.FileSystemId
import com.dalvavel.concepts.storage.filesystem.model.DrawingElement
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.utility.MutableEventFlow
import timber.log.Timber

class GalleryRepository(
    private val contentGrouping: ContentGrouping,
) : DrawingFileSystem.FileSystemContentListener, GallerySearchElement.Listener {

    internal val _updateEvents = MutableEventFlow<ChangeEvent>()

    /**
     * Moves a folder, with its sub-folders and drawings, into [destFolderId] of [dest].
     * Returns the id of the new folder, or null if the folder has no name or a drawing could not be moved.
     */
    private suspend fun moveFolderInternal(
        source: ProjectSource,
        sourceGalleryId: GalleryId,
        dest: ProjectSource,
        destFolderId: GalleryId,
    ): GalleryId? {
        val sourceFileSystem = getFileSystem(source)
        val sourceId = mapGalleryId(sourceGalleryId)!!.stringId

        // make sure the source has been scanned before looking up its parent
        scanSource(source, sourceGalleryId)

        // The parent uid is read now because the folder is unregistered below, and it is needed
        // afterwards for the source update event.
        val sourceParentUid = sourceFileSystem.getParent(sourceId)?.uid
            ?: error("should always be a parent of the source when moving a folder, because root can't be moved")

        val destFileSystem = getFileSystem(dest)
        val name = sourceFileSystem.getFolderName(sourceId)
        val notes = sourceFileSystem.getFolderNotes(sourceId) ?: ""
        val contents = sourceFileSystem.getContents(sourceId)
        // A nameless folder returns here, before anything is created in the destination.
        name ?: return null
        val destinationId = mapGalleryId(destFolderId)!!
        val destinationUid = destFileSystem.createFolder(destinationId.stringId, name, notes)
        val destinationFolderId = mapFileSystemId(FileSystemId.Folder(dest, destinationUid))
        Timber.d("created new folder $destinationUid")

        val folders = contents.filterIsInstance<DrawingElement.Folder>()
        folders.forEach {
            val folderId = mapFileSystemId(FileSystemId.Folder(dest, it.uid))
            // Sub-folders are moved into the new folder recursively. Sorting is carried over only
            // when the move returns an id.
            val movedId = moveFolderInternal(source, folderId, dest, destinationFolderId)
            if (movedId != null) {
                contentGrouping.moveGroupingSorting(source, folderId, dest, movedId)
            }
        }

        val drawings = contents.filterIsInstance<DrawingElement.Drawing>()
        drawings.forEach {
            val drawingId = mapFileSystemId(FileSystemId.Drawing(source, it.uid))
            val result = moveDrawing(source, sourceGalleryId, drawingId, dest, destinationFolderId, false)
            // Returning here skips the delete and unregister below, so the source folder stays in
            // place.
            if (result != GalleryMoveResult.Success) {
                return null
            }
        }

        // The source is removed only after every sub-folder and drawing has been handled.
        deleteMovedFolder(sourceGalleryId, source)
        sourceFileSystem.unregisterFolder(sourceId)
        val updatedSourceId = mapFileSystemId(FileSystemId.Folder(source, sourceParentUid))
        // Both the source's parent and the destination folder change, so each gets an update.
        _updateEvents.add(ChangeEvent.UpdateEvent(source, updatedSourceId))
        _updateEvents.add(ChangeEvent.UpdateEvent(dest, destFolderId))
        return destinationFolderId
    }
}
