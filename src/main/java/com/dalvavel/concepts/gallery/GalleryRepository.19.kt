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
    private val trashFileNameMapping: FileNameMapping,
    private val defaultNames: GalleryDefaultNames,
) : DrawingFileSystem.FileSystemContentListener, GallerySearchElement.Listener {

    private val _updateEvents = MutableEventFlow<ChangeEvent>()

    /**
     * Restores a folder from the trash by moving it back to its original project source
     * or moving it to the destination folder.
     *
     * @param toFolder if provided, the destination folder for the restored folder.
     */
    suspend fun restoreTrashFolder(
        galleryId: GalleryId,
        toFolder: Pair<ProjectSource, GalleryId>? = null,
    ) {
        Timber.d("restoreTrashFolder $galleryId")
        // Throws when the trash mapping records no original location for this folder, so a restore
        // never guesses where the folder came from.
        val source = trashFileNameMapping.getFileSystemId(mapGalleryId(galleryId)!!.stringId,
            false)
            ?: throw IllegalStateException("Failed to find source for trash folder $galleryId")
        Timber.d(" -> $source")
        val sourceFileSystem = getFileSystem(source.source)
        val trashFileSystem = getFileSystem(ProjectSource.Trash)

        val trashId = mapGalleryId(galleryId)!!
        val name = trashFileSystem
                .getFolderName(trashId.stringId)
            ?: defaultNames.folderName
        val destination: FileSystemId
        if (toFolder != null) {
            // An unmapped destination falls back to the root of the source file system
            destination = mapGalleryId(toFolder.second)
                ?: FileSystemId.Folder(source.source,
                    defaultToRoot(sourceFileSystem, "restoreTrashFolder"))
        } else if (sourceFileSystem.idExists(source.stringId)) {
            destination = source
        } else {
            destination =
                FileSystemId.Folder(source.source, sourceFileSystem.rootFileSystemId())
        }
        trashFileSystem.unregisterFolder(trashId.stringId)
        restoreTrashFolder(
            folderId = trashId,
            name = name,
            destinationFolderId = destination.stringId,
            destination = source.source,
            trashFileSystem = trashFileSystem)
        // Both the destination folder and the trash root are announced, so each view refreshes
        // after the move.
        _updateEvents.add(ChangeEvent.UpdateEvent(source.source,
            mapFileSystemId(destination)))
        _updateEvents.add(ChangeEvent.UpdateEvent(ProjectSource.Trash,
            GalleryId(ProjectSource.Trash)))
    }
}
