package com.dalvavel.concepts.gallery

import android.graphics.Bitmap
import com.dalvavel.concepts.core.ui.GallerySearchElement
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem
import com.dalvavel.concepts.storage.model.GalleryId

class GalleryRepository : GallerySearchElement.Listener, DrawingFileSystem.FileSystemContentListener {

    /**
     * Being sealed, an exhaustive when over these results stops compiling if a new outcome is
     * added, so every caller must decide how to handle it.
     */
    sealed class GalleryMoveResult {

        data object Error : GalleryMoveResult()

        data object NoPermission : GalleryMoveResult()

        /**
         * Kept apart from Error so callers can tell an empty move from a failed one.
         */
        data object NothingToMove : GalleryMoveResult()

        data object Success : GalleryMoveResult()
    }

    sealed class DuplicateDrawingResult {

        /**
         * The drawing was duplicated
         */
        data object DuplicatedDrawing : DuplicateDrawingResult()
        /**
         * There was insufficient disk space
         */
        data object ErrorLowDiskSpace : DuplicateDrawingResult()
        /**
         * An unknown error
         */
        data object ErrorUnknown : DuplicateDrawingResult()
    }

    sealed class DeleteFolderResult {

        /**
         * newId is nullable, so a successful delete may carry no id; check for null before using
         * it.
         */
        data class Success(val newId: String?) : DeleteFolderResult()

        data object Failed : DeleteFolderResult()
    }

    sealed class CreateDrawingResult {

        data class CreatedDrawing(
            val folderId: GalleryId,
            val drawingId: GalleryId,
            val drawingName: String
        ) : CreateDrawingResult()

        data object ErrorUnknown : CreateDrawingResult()

        data object ErrorLowDiskSpace : CreateDrawingResult()
    }

    data class FolderThumbnail(
        val bitmaps: List<Bitmap>
    )

    data class DrawingProperties(
        val projectSource: ProjectSource,
        val folderId: GalleryId,
        val folderName: String,
        val drawingId: GalleryId,
        val drawingName: String
    )
}
