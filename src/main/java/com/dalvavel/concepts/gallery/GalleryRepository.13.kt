package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.core.ui.GallerySearchElement
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem
import com.dalvavel.concepts.storage.filesystem.FileIndexer
import com.dalvavel.concepts.storage.filesystem.FileSystemId
import com.dalvavel.concepts.storage.filesystem.FilenameValidation
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.utility.MutableEventFlow
import timber.log.Timber

class GalleryRepository(
    private val idMapping: GalleryIdMapper,
    private val defaultNames: GalleryDefaultNames
) : DrawingFileSystem.FileSystemContentListener, GallerySearchElement.Listener {

    private val _updateEvents = MutableEventFlow<ChangeEvent>()

    // Moves a drawing from one gallery folder to another, possibly across project sources.
    // Across sources the drawing is copied into the destination and then deleted from the source.
    suspend fun moveDrawing(source: ProjectSource, sourceFolderId: GalleryId, drawingId: GalleryId, destSource: ProjectSource, destFolderId: GalleryId, fireUpdate: Boolean): GalleryMoveResult {
        Timber.d("moveDrawing: $source -> $destSource, [$sourceFolderId] [$destFolderId]")

        // Checked before the no-op test, so an unavailable destination reports NoPermission even
        // when nothing would move.
        if (!sourceAvailable(destSource)) return GalleryMoveResult.NoPermission

        if (source == destSource && destFolderId == sourceFolderId) {
            Timber.d("Nothing to move ($source == $destSource && $sourceFolderId == $destFolderId)")
            return GalleryMoveResult.NothingToMove
        }

        val sourceFs = getFileSystem(source)
        // Both ids must already have a mapping; a missing one throws here.
        val srcId = mapGalleryId(drawingId)!!
        val destFolderFsId = mapGalleryId(destFolderId)!!
        val result: FileIndexer.MoveResult
        if (source == destSource) {
            result = sourceFs.moveDrawing(srcId.stringId, destFolderFsId.stringId)
        } else {
            val `in` = sourceFs.loadInputStream(srcId.stringId)
            if (`in` == null) {
                result = FileIndexer.MoveResult.Error
            } else {
                val destFs = getFileSystem(destSource)
                // The stream is closed by use once the import returns, before the source drawing
                // is deleted below.
                val destDrawing = `in`.use {
                    destFs.importDrawingFromStream(`in`, destFolderFsId.stringId, FilenameValidation.stripInvalidChars(sourceFs.drawingName(srcId.stringId), defaultNames.drawingName))
                }
                sourceFs.deleteDrawing(srcId.stringId)
                result = if (destDrawing != null) FileIndexer.MoveResult.Success(destDrawing.uid) else FileIndexer.MoveResult.Error
            }
        }
        Timber.d("moveDrawing: result $result")
        if (result !is FileIndexer.MoveResult.Success) {
            return GalleryMoveResult.Error
        }

        // The file-system id can change on a move, so it is rebuilt from the destination source
        // and the returned uid.
        val newId: FileSystemId = FileSystemId.Drawing(destSource, result.newId)
        // Repoints the existing GalleryId at the new location, so callers keep using the same
        // drawingId.
        idMapping.change(drawingId, newId)

        // Both the old and the new folder are refreshed, since each one's contents changed.
        if (fireUpdate) {
            _updateEvents.add(ChangeEvent.UpdateEvent(source, sourceFolderId))
            _updateEvents.add(ChangeEvent.UpdateEvent(destSource, destFolderId))
        }
        return GalleryMoveResult.Success
    }
}
