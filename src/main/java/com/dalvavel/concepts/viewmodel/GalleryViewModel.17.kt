package com.dalvavel.concepts.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.dalvavel.concepts.core.ui.GalleryElements
import com.dalvavel.concepts.gallery.FolderData
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.gallery.ParentFolder
import com.dalvavel.concepts.gallery.SidePanelSection
import com.dalvavel.concepts.gallery.view.DrawingOptionsPopupView
import com.dalvavel.concepts.gallery.view.ScreenSize
import com.dalvavel.concepts.importsupport.MediaImportController
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.FolderGrouping
import com.dalvavel.concepts.storage.model.GalleryFolder
import com.dalvavel.concepts.storage.model.GalleryItem
import com.dalvavel.concepts.storage.model.Sorting
import kotlinx.coroutines.flow.StateFlow

class GalleryViewModel(
    application: Application
) : AndroidViewModel(application),
    DrawingOptionsPopupView.DrawingOptionsListener,
    GalleryElements.Listener {

    /**
     * Current visibility state of the side panel.
     */
    private val sidePanelVisibility: StateFlow<SidePanelVisibility>

    /**
     * For example, 1600 px wide at density 2 is 800 dp; at zoom 4 that gives 200, so full
     * thumbnails, while at zoom 6 it gives about 133, so minimal ones.
     */
    data class MainPaneState(
        val source: ProjectSource?,
        val parentFolder: ParentFolder?,
        val content: GalleryRepository.MainPanelContent,
        val sortingLabelResId: Int,
        val useDateCreated: Boolean,
        val screenSize: ScreenSize,
        val zoomLevel: Int
    ) {

        // Minimal thumbnails when the screen width in density-independent units, divided by the zoom level, is below 150.
        val minimalThumbnails = (screenSize.width / screenSize.density / zoomLevel) < 150f
    }

    data class SelectedFolder(
        val folder: FolderData,
        val galleryFolder: GalleryFolder,
        val sorting: Sorting,
        val group: FolderGrouping
    ) {
        /**
         * Read once at construction, so this keeps the list galleryFolder held at that moment
         * rather than reading it again on each access.
         */
        val children: List<GalleryItem> = galleryFolder.children
    }

    /**
     * Side panel sections, the active folder and the visibility state of the side panel.
     */
    data class SidePanelData(
        val sections: List<SidePanelSection>,
        val activeFolder: FolderData?,
        val sidePanelVisibility: SidePanelVisibility,
        val animateSidePanel: Boolean = true
    ) {
        /**
         * These getters forward to sidePanelVisibility, so they always agree with it.
         */
        val sidePanelOpen: Boolean
            get() = sidePanelVisibility.sidePanelOpen

        val sidePanelMaxWidth: Int
            get() = sidePanelVisibility.sidePanelMaxWidth
    }

    /**
     * Visibility state of the side panel and the collapsed state of each section.
     */
    data class SidePanelVisibility(
        val sidePanelOpen: Boolean,
        val sidePanelMaxWidth: Int,
        val showOverlapping: Boolean,
        val sectionCollapsed: Map<ProjectSource, Boolean>,
        val animateSidePanelChange: Boolean = false
    ) {
        companion object {

            /**
             * The panel starts open with a max width of 0, and the empty map means no section
             * starts out marked collapsed.
             */
            fun default(): SidePanelVisibility {
                return SidePanelVisibility(
                    sidePanelOpen = true,
                    sidePanelMaxWidth = 0,
                    showOverlapping = false,
                    sectionCollapsed = mapOf()
                )
            }
        }
    }

    /**
     * Sealed, so a `when` over it covers every case without an else branch.
     */
    sealed class StartupEvent {
        data class Import(
            val importReadSuccess: MediaImportController.Event.ImportReadSuccess,
            val autoOpen: Boolean
        ) : StartupEvent()

    }
}
