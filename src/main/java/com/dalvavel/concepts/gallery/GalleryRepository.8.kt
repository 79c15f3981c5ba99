package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.core.ui.GallerySearchElement
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem
import com.dalvavel.concepts.storage.filesystem.FileSystemId
import com.dalvavel.concepts.storage.model.GalleryId

class GalleryRepository(
    private val fileSystems: Map<ProjectSource, DrawingFileSystem>,
) : DrawingFileSystem.FileSystemContentListener, GallerySearchElement.Listener {

    // Builds the top-level folders of every file system except the trash, then adds a single trash entry.
    suspend fun updateSidePanelData(): Map<ProjectSource, List<TopLevelFolder>> {
        // Trash is left out here and added back below as exactly one entry, so the result always
        // has a Trash key. Folders within a source are ordered by case-sensitive name comparison.
        return fileSystems
            .filterKeys { it != ProjectSource.Trash }
            .mapValues { (source, fileSystem) ->
                fileSystem.foldersIn()
                    .map { folder ->
                        val folderGalleryId = mapFileSystemId(
                            FileSystemId.Folder(
                                projectSource = source,
                                id = folder.uid
                            )
                        )
                        // The folder's own sorting is used so the preview matches the first
                        // drawing listed inside it; an empty folder gives no preview.
                        val folderPreviewId = fileSystem.firstChildId(folder.uid, getSorting(source, folderGalleryId))
                            ?.let { firstFolderId ->
                                mapFileSystemId(
                                    FileSystemId.Drawing(
                                        projectSource = source,
                                        id = firstFolderId
                                    )
                                )
                            }
                        TopLevelFolder(
                            id = folderGalleryId,
                            name = folder.name,
                            previewDrawingGalleryId = folderPreviewId
                        )
                    }
                    .sortedBy { it.name }
            }
            .toMutableMap()
            .also { mutableFolderData ->
                val trashFolderId = GalleryId(ProjectSource.Trash)
                val trashFileSystem = getFileSystem(ProjectSource.Trash)
                // Trash children are mapped as folders, not drawings, and no sorting is passed
                // here; an empty trash gives a null preview.
                val trashFolderPreviewId = trashFileSystem.firstChildId()?.let { firstFolderId ->
                    mapFileSystemId(
                        FileSystemId.Folder(
                            projectSource = ProjectSource.Trash,
                            id = firstFolderId
                        )
                    )
                }
                TopLevelFolder(
                    id = trashFolderId,
                    name = "", // The trash entry has no name.
                    previewDrawingGalleryId = trashFolderPreviewId
                ).let { trashFolder ->
                    mutableFolderData[ProjectSource.Trash] = listOf(trashFolder)
                }
            }
            .toMap()
    }
}
