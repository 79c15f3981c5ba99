package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.core.ui.GallerySearchElement
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem
import com.dalvavel.concepts.storage.filesystem.FileSystemId
import com.dalvavel.concepts.storage.filesystem.model.DrawingElement
import timber.log.Timber

class GalleryRepository(
        private val idMapping: GalleryIdMapper,
) : DrawingFileSystem.FileSystemContentListener, GallerySearchElement.Listener {

    // Recreates a trashed folder under destinationFolderId, restores its subfolders
    // and drawings into it, then drops the trash folder and its id mapping.
    private suspend fun restoreTrashFolder(
            folderId: FileSystemId,
            name: String,
            trashFileSystem: DrawingFileSystem,
            destination: ProjectSource,
            destinationFolderId: String
    ) {
        val trashContents = trashFileSystem.getContents(folderId.stringId)
        Timber.d(
            "restoreTrashFolder $folderId $name destinationFolderId:$destinationFolderId, trashContents\n$trashContents"
        )
        val destinationFileSystem = getFileSystem(destination)
        val restoredFolderUid =
            destinationFileSystem.createFolder(destinationFolderId, name, "", null, true)
        // Subfolders are restored depth-first by recursion, each under the folder just created, so
        // restoredFolderUid must exist before this loop.
        trashContents.filterIsInstance<DrawingElement.Folder>().forEach { trashFolder ->
            restoreTrashFolder(
                folderId = FileSystemId.Folder(
                    projectSource = ProjectSource.Trash,
                    stringId = trashFolder.uid
                ),
                name = trashFolder.name,
                trashFileSystem = trashFileSystem,
                destination = destination,
                destinationFolderId = restoredFolderUid
            )
        }
        // Mapped once here and shared by every drawing below.
        val restoredFolderGalleryId = mapFileSystemId(
            FileSystemId.Folder(
                projectSource = destination,
                stringId = restoredFolderUid
            )
        )
        // Each drawing keeps its trash uid but is addressed under the destination source. An empty
        // folder skips this loop and is still recreated.
        trashContents.filterIsInstance<DrawingElement.Drawing>().forEach { drawing ->
            val restoredDrawingId = mapFileSystemId(
                FileSystemId.Drawing(
                    projectSource = destination,
                    stringId = drawing.uid
                )
            )
            restoreTrashDrawing(restoredDrawingId, restoredFolderGalleryId)
        }
        // Runs only after every subfolder and drawing has been restored, so if any step throws,
        // the trash folder and its mapping stay in place.
        idMapping.remove(folderId)
        trashFileSystem.deleteFolder(folderId.stringId)
    }
}
