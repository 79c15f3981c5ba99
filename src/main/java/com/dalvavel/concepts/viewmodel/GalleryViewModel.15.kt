package com.dalvavel.concepts.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.dalvavel.concepts.core.ui.GalleryElements
import com.dalvavel.concepts.gallery.view.DrawingOptionsPopupView
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryId

/**
 * Extends AndroidViewModel so it survives configuration changes and reaches only the Application,
 * never an Activity context. It implements both listener interfaces itself, so drawing-option and
 * gallery-element callbacks come straight here. The nested Event class is sealed, so an exhaustive
 * when over it must gain a branch for each new subtype.
 */
class GalleryViewModel(
    application: Application
) : AndroidViewModel(application), DrawingOptionsPopupView.DrawingOptionsListener, GalleryElements.Listener {

    /**
     * Contains the representation of possibles actions inside the [GalleryViewModel] class
     */
    sealed class Event(
        private val id: String? = null,
        enabled: Boolean = false
    ) {

        /**
         * Indicates the options of a folder should be shown.
         */
        data class ShowFolderOptions(
            val projectSource: ProjectSource,
            val folderId: GalleryId
        ) : Event()

        /**
         * Indicates the options of a folder in the grouped view should be shown.
         */
        data class ShowGroupedFolderOptions(
            val projectSource: ProjectSource,
            val folderId: GalleryId
        ) : Event()

        /**
         * Indicates the options of a folder in the side panel should be shown.
         */
        data class ShowSidePanelFolderOptions(
            val projectSource: ProjectSource,
            val folderId: GalleryId
        ) : Event()

        /**
         * Indicates the user tapped a project source that is unavailable.
         */
        data class UnavailableSourceTapped(val projectSource: ProjectSource) : Event()


        /**
         * Indicates the user triggered the sorting options to be shown.
         * @param selectedModeId - The id of the current mode selected.
         * @param selectedOrderId - The id of the current order selected.
         * @param selectedGroupingId - The id of the current grouping selected.
         */
        data class ShowSortingMenu(
            val selectedModeId: Int,
            val selectedOrderId: Int,
            val selectedGroupingId: Int?
        ) : Event()

        /**
         * Indicates the sorting menu should be updated.
         * @param selectedModeId - The id of the mode selected.
         * @param selectedOrderId - The id of the order selected.
         */
        data class UpdateSortingMenu(val selectedModeId: Int, val selectedOrderId: Int) : Event()

        /**
         * Indicates the user triggered the grouping options to be shown.
         * @param selectedModeId - The id of the current mode selected.
         * @param selectedOrderId - The id of the current order selected.
         */
        data class ShowGroupingMenu(val selectedModeId: Int, val selectedOrderId: Int) : Event()

        /**
         * Indicates the grouping menu should be updated.
         * @param selectedModeId - The id of the mode selected.
         * @param selectedOrderId - The id of the order selected.
         */
        data class UpdateGroupingMenu(val selectedModeId: Int, val selectedOrderId: Int) : Event()

    }

    /**
     * As a data class, two states with equal fields compare equal, and copy() can change one flag,
     * such as searchEnabled, while keeping the title and the other flags as they were.
     */
    data class HeaderBarState(
        val addButtonEnabled: Boolean,
        val headerEnabled: Boolean,
        val headerTitle: String,
        val searchEnabled: Boolean,
    )
}
