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

    // Events the view model emits to its observers.
    abstract class Event(private val id: String? = null, extra: Boolean = false) {
        /**
         * A data object has a single instance, so every GalleryLoaded equals every other one.
         */
        data object GalleryLoaded : Event()

        /**
         * Equality covers every field, so two opens that differ only in url or delay are distinct
         * events. Callers that leave out url and delay get null and 0.
         */
        data class OpenDrawing(val projectSource: ProjectSource,
                               val folderId: GalleryId,
                               val drawingId: GalleryId,
                               val drawingName: String,
                               val importPath: ImportPath?,
                               val isNew: Boolean,
                               val autoOpened: Boolean,
                               val url: String? = null,
                               val delay: Long = 0) : Event()

        data class OpenActionsMenu(val anchoredToFab: Boolean) : Event()
        data class ShowDrawingOptions(val projectSource: ProjectSource,
                                      val folderId: GalleryId,
                                      val drawingId: GalleryId) : Event()

        data class ShowCurrentFolderOptions(val projectSource: ProjectSource,
                                            val folderId: GalleryId) : Event()

        /**
         * Carries an Int resource id rather than text, so it must be resolved against resources
         * before it can be shown.
         */
        data class Info(val msgResId: Int) : Event()
        data class ShareDrawing(val exportFilePath: String, val drawingName: String) : Event()

        data class RestoreOrDeleteDrawing(val drawingId: GalleryId, val drawingName: String) : Event()
        data class RestoreOrDeleteTrashFolder(val folderId: GalleryId, val folderName: String) : Event()
    }
}
