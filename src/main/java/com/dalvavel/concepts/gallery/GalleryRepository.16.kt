package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.core.ui.GallerySearchElement
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem
import com.dalvavel.concepts.storage.filesystem.FileSystemId
import com.dalvavel.concepts.storage.filesystem.model.DrawingElement
import com.dalvavel.concepts.storage.model.GalleryId
import timber.log.Timber

class GalleryRepository : DrawingFileSystem.FileSystemContentListener, GallerySearchElement.Listener {
    private val idMapping = GalleryIdMapper()

    // Recreates the folder in the trash, then moves its subfolders and drawings into it.
    private suspend fun moveProjectDrawingsToTrash(
        projectSource: ProjectSource,
        folderFileSystemId: FileSystemId,
        parentFolderId: String? = null
    ): DeleteFolderResult {
        val fileSystem = getFileSystem(projectSource)
        val trashFileSystem = getFileSystem(ProjectSource.Trash)
        val folderName = fileSystem.getFolderName(folderFileSystemId.stringId)
        val parentId = fileSystem.findParentId(folderFileSystemId.stringId)
        val contents = fileSystem.getContents(folderFileSystemId.stringId)

        // The folder is unregistered before either early return, so a missing name or empty
        // contents still removes it from the source file system.
        fileSystem.unregisterFolder(folderFileSystemId.stringId)
        if (folderName == null) {
            return DeleteFolderResult.Failed
        }
        // An empty folder creates nothing in the trash and reports Success with a null id.
        if (contents.isEmpty()) {
            return DeleteFolderResult.Success(null)
        }
        // A top-level call, with no parentFolderId, places the folder at the trash root.
        val parentTrashFolderId = parentFolderId ?: trashFileSystem.rootFileSystemId()
        val newFolderId = trashFileSystem.createFolder(
            parentTrashFolderId,
            folderName,
            "",
            FileSystemId.Folder(projectSource, parentId),
            true
        )
        // Subfolder results are ignored. Each subfolder is recreated under newFolderId, so the
        // trash mirrors the original tree.
        contents.filterIsInstance<DrawingElement.Folder>()
            .forEach {
                    folder -> moveProjectDrawingsToTrash(
                        projectSource,
                        FileSystemId.Folder(projectSource, folder.uid),
                        newFolderId
                    )
            }

        contents.filterIsInstance<DrawingElement.Drawing>()
            .forEach {
                    drawing ->
                val drawingId = mapFileSystemId(FileSystemId.Drawing(projectSource, drawing.uid))

                // The first drawing that fails to move aborts with Failed. Drawings already moved
                // stay in the trash folder, and the idMapping entry is kept.
                if (!moveDrawingToTrash(
                        projectSource,
                        newFolderId,
                        drawingId
                    )) {
                    return DeleteFolderResult.Failed
                }
            }

        idMapping.remove(folderFileSystemId)
        return DeleteFolderResult.Success(newFolderId)
    }
    suspend fun moveFolderExternal(
        source: ProjectSource,
        sourceGalleryId: GalleryId,
        destination: ProjectSource,
        destinationGalleryId: GalleryId
    ): GalleryMoveResult {

        Timber.i("moving folder $source to $destination")

        // Permission is checked on the destination source.
        if (!sourceAvailable(destination)) {
            return GalleryMoveResult.NoPermission
        }

        val result = moveFolderInternal(
            source,
            sourceGalleryId,
            destination,
            destinationGalleryId
        )
        // Any non-null result from moveFolderInternal counts as success.
        return when {
            result != null -> GalleryMoveResult.Success
            else -> GalleryMoveResult.Error
        }
    }

}
