package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.core.ui.GallerySearchElement
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem
import com.dalvavel.concepts.storage.filesystem.FileIndexer
import com.dalvavel.concepts.storage.filesystem.FileSystemId
import com.dalvavel.concepts.storage.model.GalleryId
import timber.log.Timber

class GalleryRepository(
        private val idMapping: GalleryIdMapper,
) : DrawingFileSystem.FileSystemContentListener, GallerySearchElement.Listener {

    suspend fun createFolder(source: ProjectSource, parentId: GalleryId, name: String, notes: String): GalleryId {
        val fileSystem = getFileSystem(source)
        // A parent id with no mapping falls back to the root folder rather than failing.
        val systemParentId = mapGalleryId(parentId)?.stringId
            ?: defaultToRoot(fileSystem, "createFolder")
        val systemFolderId = fileSystem.createFolder(systemParentId, name, notes)
        fileSystem.registerFolder(systemFolderId, systemParentId)
        Timber.d("createFolder $name ($systemFolderId)")
        val folderId = FileSystemId.Folder(source, systemFolderId)
        return mapFileSystemId(folderId)
    }

    suspend fun renameFolder(source: ProjectSource, folderId: GalleryId, newName: String): RenameFolderResult {
        val fileSystem = getFileSystem(source)

        val systemFolderId = mapGalleryId(folderId)
        // The parent folder is the one whose content changes; fall back to the root
        val currentId = systemFolderId?.stringId
        // Resolved before the folder is unregistered and renamed, so the parent lookup still uses
        // the old id.
        val notifyFolderChangedId: String = if (currentId == null) {
            fileSystem.rootFileSystemId()
        } else {
            fileSystem.getParent(currentId)?.uid
                    ?: fileSystem.rootFileSystemId()
        }
        val oldId = systemFolderId?.stringId
            ?: return RenameFolderResult.Error
        // Unregistered before the rename; it is registered again only on success, and then under
        // the new id.
        fileSystem.unregisterFolder(oldId)
        val result = fileSystem.renameFolder(oldId, newName).mapRenameFolder(source) ?: RenameFolderResult.Error

        if (result is RenameFolderResult.Success) {
            val newId = result.newId
            // The caller's GalleryId is kept and now maps to the renamed folder, so code already
            // holding that GalleryId reaches the new id.
            idMapping.change(folderId, newId as FileSystemId)
            onFolderContentChanged(fileSystem, notifyFolderChangedId)
            fileSystem.registerFolder(result.newId.stringId)
        }

        return result
    }

    private fun FileIndexer.RenameFolderResult.mapRenameFolder(source: ProjectSource): RenameFolderResult? {
        return when (this) {
            FileIndexer.RenameFolderResult.Error -> RenameFolderResult.Error
            FileIndexer.RenameFolderResult.FolderExists -> RenameFolderResult.FolderExists
            is FileIndexer.RenameFolderResult.Success -> RenameFolderResult.Success(FileSystemId.Folder(source, this.newId))
        }
    }

    suspend fun updateFolderNotes(source: ProjectSource, folderId: GalleryId, newNotes: String) {
        // An unmapped folder id makes this a silent no-op.
        mapGalleryId(folderId)?.stringId
                ?.let { folderId ->
                    val fileSystem = getFileSystem(source)
                    fileSystem.saveProjectNotes(folderId, newNotes)
                }
    }

}
