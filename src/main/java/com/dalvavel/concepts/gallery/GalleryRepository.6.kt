package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.backup.BackupFolder
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions
import com.dalvavel.concepts.core.ui.GallerySearchElement
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem
import com.dalvavel.concepts.storage.filesystem.FileSystemId
import com.dalvavel.concepts.storage.filesystem.model.DrawingElement
import com.dalvavel.concepts.storage.model.GalleryId
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import timber.log.Timber

class GalleryRepository : DrawingFileSystem.FileSystemContentListener,
        GallerySearchElement.Listener {

    /**
     * These must be set before any method runs, or access throws.
     */
    lateinit var fileSystems: Map<ProjectSource, DrawingFileSystem>
    private lateinit var ioDispatcher: CoroutineDispatcher
    private lateinit var mainScope: CoroutineScope

    private suspend fun getDrawingFolderHierarchy(
            source: ProjectSource,
            fileSystem: DrawingFileSystem,
            drawing: DrawingElement
    ): List<BackupFolder> {
        // folders without a name are skipped
        return fileSystem.getParentIds(drawing.uid)?.mapNotNull { parentId ->
            val folderId = mapFileSystemId(FileSystemId.Folder(source, parentId))
            fileSystem.getFolderName(parentId)?.let { name ->
                BackupFolder(folderId.stringValue, name)
            }
        }?.reversed() ?: emptyList()
    }

    suspend fun getDrawingsCount(): Int {
        var count = 0
        fileSystems.forEach { (_, fileSystem) ->
            if (fileSystem.isAvailable()) {
                count += fileSystem.drawingsCount()
            }
        }
        return count
    }

    override fun onFolderContentChanged(fileSystem: DrawingFileSystem, folderIdChanged: String) {
        // Changes from a file system not in the map are ignored.
        fileSystems.keyOf(fileSystem)?.let { source ->
            Timber.d("onFolderContentChanged: $source [$folderIdChanged]")
            with(CoroutineScopeExtensions) {
                mainScope.launchWithStackTrace {
                    // The callback returns at once; the refresh runs later on the IO dispatcher,
                    // launched from the main scope.
                    withContext(ioDispatcher) {
                        getFileSystem(source).refreshFolderContent(folderIdChanged)
                    }
                }
            }
        }
    }

    suspend fun isExistingDrawing(
            drawingName: String,
            drawingIdBeingRenamed: GalleryId
    ): Boolean {
        // An unmappable id throws IllegalStateException instead of returning false.
        val oldFileSystemId: FileSystemId = mapGalleryId(drawingIdBeingRenamed)
                ?: error("Failed to find drawing id during canvas rename [$drawingIdBeingRenamed]")
        Timber.d("isExistingDrawing: $drawingName, $oldFileSystemId")
        // Returns true whenever the file system refuses the rename, so any refusal reason is
        // reported as an existing drawing.
        return !getFileSystem(oldFileSystemId.source).canRenameTo(oldFileSystemId.stringId, drawingName)
    }

}
