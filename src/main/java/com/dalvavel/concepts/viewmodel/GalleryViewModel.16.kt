package com.dalvavel.concepts.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.dalvavel.concepts.core.ui.GalleryElements
import com.dalvavel.concepts.gallery.view.DrawingOptionsPopupView
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryId

class GalleryViewModel(application: Application) : AndroidViewModel(application),
        DrawingOptionsPopupView.DrawingOptionsListener,
        GalleryElements.Listener {

    /**
     * Each subtype passes its own path up, so filePath always equals pdfPath, objectPath or
     * imagePath and can be read without matching on the type.
     */
    sealed class ImportPath(val filePath: String) {
        data class Pdf(val pdfPath: String) : ImportPath(pdfPath)
        data class Object(val objectPath: String) : ImportPath(objectPath)
        data class Image(val imagePath: String) : ImportPath(imagePath)
    }
    
    data class LastDrawingDeleted(val trashedDrawingId: GalleryId)
    /**
     * Empty keeps source, parent and name but no folder id; TrashedFolder keeps only the trashed
     * folder's id.
     */
    sealed class LastFolderDeleted {
        data class Empty(val projectSource: ProjectSource, val parentId: GalleryId, val folderName: String) : LastFolderDeleted()
        data class TrashedFolder(val trashedFolderId: GalleryId) : LastFolderDeleted()
    }
    sealed class LongPressedElement {
        abstract val elementId: GalleryId
        abstract val parentId: GalleryId
        /**
         * elementId is a getter over folderId, so the two always agree, even after copy() with a
         * new folderId.
         */
        data class Folder(val source: ProjectSource, override val parentId: GalleryId, val folderId: GalleryId) : LongPressedElement() {
            override val elementId: GalleryId
                get() = folderId
        }
        data class Drawing(val source: ProjectSource, override val parentId: GalleryId, val drawingId: GalleryId) : LongPressedElement() {
            override val elementId: GalleryId
                get() = drawingId
        }
        data class SidePanelFolder(val source: ProjectSource, val folderId: GalleryId) : LongPressedElement() {
            // Side panel folders always sit at the root of their source
            override val parentId: GalleryId = GalleryId(source)
            override val elementId: GalleryId
                get() = folderId
        }
    }

}
