package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.core.ui.GallerySearchElement
import com.dalvavel.concepts.storage.InstanceCache
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem
import com.dalvavel.concepts.storage.filesystem.FileSystemId
import com.dalvavel.concepts.storage.filesystem.model.DrawingElement
import com.dalvavel.concepts.storage.model.GalleryFolder
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.storage.model.GalleryItem

class GalleryRepository(
    private val idMapping: GalleryIdMapper,
    private val thumbnailCache: InstanceCache<GalleryId, Thumbnail>,
) : DrawingFileSystem.FileSystemContentListener, GallerySearchElement.Listener {

    suspend fun drawingRenamed(drawingId: GalleryId, newName: String) {
        // If the id is unmapped or no new id is generated, the mapping and thumbnail cache are
        // left untouched.
        val fileSystemId = mapGalleryId(drawingId) ?: return
        val fileSystem = getFileSystem(fileSystemId.source)
        val newFileSystemId = fileSystem.generateNewFileSystemId(fileSystemId.stringId, newName) ?: return
        // The gallery id stays the same and only its file system mapping moves, so anything
        // holding drawingId still resolves after the rename.
        idMapping.change(drawingId, FileSystemId.Drawing(fileSystemId.source, newFileSystemId))
        thumbnailCache.clearWhere { it == drawingId }
    }

    /**
     * Lists one folder's drawings and subfolders, recursing into subfolders. With recurseCount 0
     * and recurseMax 1, each subfolder of folderId gets its contents, but folders inside those
     * come back empty.
     */
    private suspend fun folderContents(
        projectSource: ProjectSource,
        fileSystem: DrawingFileSystem,
        folderId: String,
        recurseMax: Int,
        recurseCount: Int,
    ): List<GalleryItem> {
        val contents = fileSystem.getContents(folderId)
        return mutableListOf<GalleryItem>()
            .apply {
                contents.forEach {
                    when (it) {
                        is DrawingElement.Drawing -> add(it.toGalleryDrawing(projectSource))
                        is DrawingElement.Folder -> {
                            // Subfolders past the recursion limit are listed without their children
                            val folderContents = if (recurseCount < recurseMax) {
                                folderContents(projectSource, fileSystem, it.uid, recurseMax, recurseCount + 1)
                            } else {
                                emptyList()
                            }
                            val folder = it.toGalleryFolder(projectSource, folderContents)
                            add(folder)
                        }
                    }
                }
            }
            .sortedBy { it.name }
    }

    private suspend fun galleryFolder(
        projectSource: ProjectSource,
        fileSystem: DrawingFileSystem,
        folderId: String,
        children: List<GalleryItem>,
    ): GalleryFolder? {
        val folderElement = fileSystem.find(folderId) ?: return null
        // A found element that is not a folder throws ClassCastException here, so folderId must
        // name a folder.
        folderElement as DrawingElement.Folder
        val id = mapFileSystemId(FileSystemId.Folder(projectSource, folderElement.uid))
        return GalleryFolder(
            id,
            folderElement.name,
            folderElement.description,
            folderElement.createdDate,
            folderElement.modifiedDate,
            children,
        )
    }
}
