package com.dalvavel.concepts.gallery

import android.graphics.BitmapFactory
import com.dalvavel.concepts.core.ui.GallerySearchElement
import com.dalvavel.concepts.storage.InstanceCache
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem
import com.dalvavel.concepts.storage.filesystem.FileSystemId
import com.dalvavel.concepts.storage.model.GalleryId
import timber.log.Timber

class GalleryRepository(
    internal val fileSystems: Map<ProjectSource, DrawingFileSystem>,
) : DrawingFileSystem.FileSystemContentListener,
    GallerySearchElement.Listener {

    private val thumbnailCache = InstanceCache<GalleryId, Thumbnail>()

    private fun getFileSystem(projectSource: ProjectSource): DrawingFileSystem {
        // An unknown source throws IllegalStateException instead of returning null.
        return fileSystems[projectSource] ?: error("Failed to find project source $projectSource")
    }

    suspend fun updateSidePanelData(source: ProjectSource): List<TopLevelFolder> {
        val fileSystem = getFileSystem(source)
        return fileSystem.foldersIn()
            .map { (file, name) ->
                val folderId = mapFileSystemId(FileSystemId.Folder(source, file))
                val sorting = getSorting(source, folderId)
                // The folder's first drawing, in the folder's own sort order
                val id = fileSystem.firstChildId(file, sorting)
                TopLevelFolder(
                    folderId,
                    name,
                    id?.let { mapFileSystemId(FileSystemId.Drawing(source, it)) }
                )
            }
            .sortedBy { it.name }
            .toList()
    }

    suspend fun loadThumbnail(thumbnailId: GalleryId): Thumbnail? {
        return try {
            thumbnailCache.get(thumbnailId) ?: run {
                // When there is no stored thumbnail data, this returns null and caches nothing, so
                // a later call asks the file system again.
                val thumbnailData = getThumbnailFromFileSystem(thumbnailId) ?: return null
                // decodeByteArray returns null for bytes it cannot decode. The !! turns that into
                // an exception, which the catch below logs and rethrows.
                val bitmap = BitmapFactory.decodeByteArray(thumbnailData.data,
                    0, thumbnailData.data.size)!!
                Thumbnail(bitmap, thumbnailData.backgroundColor).also {
                    thumbnailCache[thumbnailId] = it
                }
            }
        } catch (e: Exception) {
            // The exception is logged and then rethrown, so the caller still sees the failure. A
            // failed load is never cached.
            Timber.w(e)
            throw e
        }
    }
}
