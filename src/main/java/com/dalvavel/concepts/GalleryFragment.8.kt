package com.dalvavel.concepts

import androidx.annotation.StringRes
import com.dalvavel.concepts.common.PinchZoomTouchHandler
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryId
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GalleryFragment : DialogContextSupportFragment(R.layout.fragment_gallery),
    PinchZoomTouchHandler.ScaleEventListener {

    // Actions to run once the gallery becomes visible.
    sealed class OnAppearAction {

        data class AutoOpenDrawing(
            val projectSource: ProjectSource,
            val drawingId: GalleryId,
        ) : OnAppearAction()

        data class PostOnboardingMessageLink(
            @StringRes val titleResId: Int,
            @StringRes val actionTextResId: Int,
            @StringRes val actionLinkResId: Int,
            val internalLink: Boolean,
            val code: Int,
        ) : OnAppearAction()

        /**
         * This action carries no parameters, so a single data object stands for every such
         * request.
         */
        data object ShowStoreOneOffs : OnAppearAction()
    }

    /**
     * Each type maps to the string resource shown as its snackbar message.
     */
    enum class SnackbarType(@StringRes val msgResId: Int) {
        DrawingDeleted(R.string.drawing_deleted),
        FolderDeleted(R.string.folder_deleted),
    }

}
