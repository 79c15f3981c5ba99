package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.core.ui.GallerySearchElement
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem
import com.dalvavel.concepts.storage.filesystem.FileSystemId
import com.dalvavel.concepts.storage.model.GalleryFolder
import com.dalvavel.concepts.storage.model.GalleryId
import timber.log.Timber

@Suppress("TooManyFunctions")
class GalleryRepository(
    private val appData: AppData,
    private val nativeSource: NativeSource,
    private val externalSource: ExternalSource,
    private val cloudSource: CloudSource
) : DrawingFileSystem.FileSystemContentListener,
    GallerySearchElement.Listener {

    private val defaultNames = GalleryDefaultNames(appData)

    // PUBLIC METHODS

    suspend fun buildFolderContents(projectSource: ProjectSource, folderId: GalleryId): GalleryFolder? {
        Timber.i("buildFolderContents $projectSource")
        val fileSystem = getFileSystem(projectSource)
        // The folder id must map to a file-system id; an unmapped id throws here rather than
        // falling back to root.
        val fileSystemId = mapGalleryId(folderId)!!.stringId

        // Root ids skip the folder lookup and are built directly as the source's root folder.
        return if (folderId.isRoot()) {
            galleryRootFolder(folderId, projectSource, fileSystem, fileSystemId)
        } else {
            // Depth of two
            folderContents(projectSource, fileSystem, fileSystemId, 2, 0)
                .let { children ->
                    galleryFolder(projectSource, fileSystem, fileSystemId, children)
                        ?: galleryRootFolder(folderId, projectSource, fileSystem, fileSystemId)
                }
        }
    }

    /**
     * buildSelectedFolderData
     * @param selectedSource ProjectSource
     * @param selectedFolderId GalleryId the folder to view
     * @return FolderData of the root folder if the parent ids can't be resolved
     */
    suspend fun buildSelectedFolderData(
        selectedSource: ProjectSource,
        selectedFolderId: GalleryId
    ): FolderData {
        val fileSystem = getFileSystem(selectedSource)
        // An id that cannot be mapped is treated as the file-system root.
        val fileSystemId = mapGalleryId(selectedFolderId)?.stringId
            ?: defaultToRoot(fileSystem, "buildSelectedFolderData")

        // The root takes the source's default name instead of a name from the file system.
        val folderName = if (fileSystemId == fileSystem.rootFileSystemId()) {
            defaultNames(selectedSource)
        } else {
            fileSystem.getFolderName(fileSystemId)
        }

        // convert the parent ids to GalleryId's
        val galleryIds: List<GalleryId>? = fileSystem.getParentIds(fileSystemId)
            ?.map {
                mapFileSystemId(FileSystemId.Folder(selectedSource, it))
            }

        val parentName = fileSystem.getParentName(fileSystemId) ?: ""

        // Unresolvable parent ids discard the folder and parent names already read and yield the
        // source root with no parents and an empty parent name.
        if (galleryIds == null) {
            return FolderData(
                selectedSource,
                GalleryId(selectedSource),
                defaultNames(selectedSource),
                emptyList(),
                ""
            )
        }

        return FolderData(
            selectedSource,
            mapFileSystemId(
                FileSystemId.Folder(
                    selectedSource,
                    fileSystemId
                )
            ),
            folderName!!,
            galleryIds,
            parentName
        )
    }

    /**
     * Also the fallback when galleryFolder finds no folder for the id: the source's name, empty
     * text fields, and children loaded two levels deep.
     */
    private suspend fun GalleryRepository.galleryRootFolder(
        folderId: GalleryId,
        projectSource: ProjectSource,
        fileSystem: DrawingFileSystem,
        fileSystemId: String
    ): GalleryFolder {
        val projectSourceName = defaultNames.sourceName(projectSource)
        // If this id doesnt match any GalleryFolder's, return a root (fake)
        // Depth of two
        return folderContents(
            projectSource,
            fileSystem,
            fileSystemId,
            2,
            0
        ).let { children ->
            GalleryFolder(
                folderId,
                projectSourceName,
                "",
                "",
                "",
                children
            )
        }
    }
}
