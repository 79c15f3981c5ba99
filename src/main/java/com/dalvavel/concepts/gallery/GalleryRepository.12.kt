package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.core.ui.GallerySearchElement
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem
import com.dalvavel.concepts.storage.filesystem.FileSystemId
import com.dalvavel.concepts.storage.filesystem.model.DrawingElement
import com.dalvavel.concepts.storage.model.GalleryId
import timber.log.Timber

class GalleryRepository(
    private val defaultNames: GalleryDefaultNames
) : DrawingFileSystem.FileSystemContentListener, GallerySearchElement.Listener {

    suspend fun createDrawing(
        source: ProjectSource,
        folderId: GalleryId,
        drawingName: String?
    ): CreateDrawingResult {
        val fileSystem = getFileSystem(source)
        // Checked before the folder or name is resolved, so low space returns before any drawing
        // is created.
        if (lowDiskSpace(fileSystem)) {
            return CreateDrawingResult.ErrorLowDiskSpace
        }
        // A folder id that mapGalleryId cannot resolve falls back to defaultToRoot instead of
        // failing.
        val destinationId =
            mapGalleryId(folderId)?.stringId ?: defaultToRoot(fileSystem, "createDrawing")
        val name = drawingName ?: defaultNames.getDrawingName()
        // A null drawing from the file system is reported only as ErrorUnknown, with no further
        // detail.
        val rfs: DrawingElement.Drawing = fileSystem.createDrawing(destinationId, name)
            ?: return CreateDrawingResult.ErrorUnknown
        val galleryId = mapFileSystemId(FileSystemId.Drawing(source, rfs.uid))
        // The caller's folderId is returned unchanged, even when the drawing was placed through
        // defaultToRoot.
        return CreateDrawingResult.CreatedDrawing(folderId, galleryId, rfs.name)
    }

    suspend fun importDrawing(
        source: ProjectSource,
        temporaryFilePath: String,
        drawingName: String?,
        intoFolderId: GalleryId
    ): CreateDrawingResult {
        val fileSystem = getFileSystem(source)
        if (lowDiskSpace(fileSystem)) {
            return CreateDrawingResult.ErrorLowDiskSpace
        }
        // Same fallback as createDrawing when the folder id cannot be resolved.
        val destinationId =
            mapGalleryId(intoFolderId)?.stringId ?: defaultToRoot(fileSystem, "importDrawing")
        val name = drawingName ?: defaultNames.getDrawingName()
        val rfs: DrawingElement.Drawing = fileSystem.importDrawingFromPath(
            temporaryFilePath,
            destinationId,
            name
        ) ?: return CreateDrawingResult.ErrorUnknown
        Timber.d("importDrawing ${rfs.name} (${rfs.name})")
        return CreateDrawingResult.CreatedDrawing(
            intoFolderId,
            mapFileSystemId(FileSystemId.Drawing(source, rfs.uid)),
            rfs.name
        )
    }

}
