package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.core.ui.GallerySearchElement
import com.dalvavel.concepts.prefs.ValueStore
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem
import com.dalvavel.concepts.storage.filesystem.FileSystemId
import com.dalvavel.concepts.storage.filesystem.model.DrawingElement
import com.dalvavel.concepts.storage.model.GalleryId
import java.util.UUID

class GalleryRepository(
  private val minDiskRequired: ValueStore<Int>
) : DrawingFileSystem.FileSystemContentListener,
    GallerySearchElement.Listener {

  /**
   * Each event gets a fresh random id by default. UpdateEvent equality compares only source and
   * folderId, so two updates for the same folder are equal even when their ids differ.
   */
  sealed class ChangeEvent(
    open val source: ProjectSource,
    open val folderId: GalleryId,
    open val id: String = UUID.randomUUID().toString()
  ) {

    data class UpdateEvent(
      override val source: ProjectSource,
      override val folderId: GalleryId
    ) : ChangeEvent(source, folderId)
  }

  data class ActiveFolder(
    val projectSource: ProjectSource,
    val folderId: GalleryId
  )
  private suspend fun parentIds(source: ProjectSource, folderId: GalleryId): List<GalleryId> {
    val fileSystem = getFileSystem(source)
    /**
     * An unmapped folder yields no parents instead of failing. A null result from getParentIds
     * throws here.
     */
    return fileSystem.getParentIds(mapGalleryId(folderId)?.stringId ?: return emptyList())!!
        .map { mapFileSystemId(FileSystemId.Folder(source, it)) }
  }

  suspend fun filesIn(source: ProjectSource, oldId: GalleryId): List<GalleryId> {
    val fileSystem = getFileSystem(source)
    // An unmapped folder is treated as empty.
    return fileSystem.getContents(mapGalleryId(oldId)?.stringId ?: return emptyList()).map {
      mapFileSystemId(
        when (it) {
          is DrawingElement.Drawing -> FileSystemId.Drawing(source, it.uid)
          is DrawingElement.Folder -> FileSystemId.Folder(source, it.uid)
        }
      )
    }
  }

  fun checkMinDiskSpaceIsAvailable(
    projectSource: ProjectSource
  ): Boolean {
    val fileSystem = getFileSystem(projectSource)
    return !lowDiskSpace(fileSystem)
  }

  /**
   * The threshold is reloaded on each check. Free space exactly equal to the minimum is not
   * considered low.
   */
  private fun lowDiskSpace(fileSystem: DrawingFileSystem) =
    fileSystem.diskSpaceRemainingMB() < minDiskRequired.load()
}
