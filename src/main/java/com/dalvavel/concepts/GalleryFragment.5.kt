package com.dalvavel.concepts

import android.app.AlertDialog
import android.content.Intent
import android.provider.Settings
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.dalvavel.concepts.common.PinchZoomTouchHandler
import com.dalvavel.concepts.common.view.TipView
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.extensions.isLargeScreen
import com.dalvavel.concepts.gallery.model.SearchState
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.isDarkMode
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

// This excerpt shows part of the GalleryFragment class: the get-started tip, the dialog for an
// unavailable storage source, the popup dismissal, and the snackbar for trashed items.
// Members used here and declared in other parts of the class:
//   val binding: FragmentGalleryBinding
//   val galleryViewModel: GalleryViewModel
//   fun actionsDismissed()
@AndroidEntryPoint
class GalleryFragment : Fragment(), PinchZoomTouchHandler.ScaleEventListener {
    private var currentAlertDialog: AlertDialog? = null

    @Inject
    lateinit var colorStates: ColorStates

    private lateinit var fileManagerPermissionLauncher: ActivityResultLauncher<Intent>

    internal fun showGetStartedTip() {
        // Posting defers the work until after layout, so the view bounds read below are measured
        // values. If the fragment has no view, nothing is posted and no tip appears.
        view?.post {
            // The margin is the gap from the add button's top to the gallery's bottom, plus 10dp.
            // For example, with a bottom of 2000px, a top of 1800px and a density of 2, it comes
            // to 220px.
            val bottomMarginPx = binding.galleryMain.bottom - binding.addButton.top + 10.dpToPx()

            binding.galleryMain.addView(
                TipView(
                    context = requireContext(),
                    bottomMarginPx = bottomMarginPx,
                    showTipPointer = !requireContext().isDarkMode,
                    titleResId = R.string.reverse_trial_tip_get_started_title,
                    detailsResId = R.string.reverse_trial_tip_get_started_details,
                    colorStates = colorStates,
                ),
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            )
        }
    }

    private fun showMessageForUnavailableSource(projectSource: ProjectSource) {
        when (projectSource) {
            ProjectSource.GDrive -> throw NotImplementedError()
            // Private storage needs no permission prompt.
            ProjectSource.LocalPrivate -> return
            ProjectSource.LocalPublic -> {
                // The field holds the dialog only while it is showing, because the dismiss
                // listener resets it to null.
                currentAlertDialog = AlertDialog.Builder(activity, R.style.dialog_style)
                    .setTitle(R.string.permission_required_for_public_storage_title)
                    .setOnDismissListener { currentAlertDialog = null }
                    .setMessage(R.string.permission_required_for_public_storage_message)
                    .setPositiveButton(getString(android.R.string.ok)) { _, _ ->
                        fileManagerPermissionLauncher.launch(Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION))
                    }
                    .setNegativeButton(getString(android.R.string.cancel)) { _, _ -> }
                    .create()
                    .apply { show() }
            }
            ProjectSource.Trash -> return
        }
    }

    internal fun dismissPopups() {
        binding.drawingOptionsPopup.hide()
        binding.gallerySortingList.hide()

        binding.galleryGroupingList.hide()
        binding.searchResultsPanel.setSearchState(SearchState.None, null, !requireContext().resources.isLargeScreen)
        actionsDismissed()
    }

    private fun showTrashedSnackbar(snackbarType: SnackbarType) {
        Snackbar.make(binding.mainPaneContainer, snackbarType.msgResId, Snackbar.LENGTH_LONG).apply {
            setAction(R.string.undo) {
                // Undo restores only the most recently deleted drawing or folder, whichever type
                // this snackbar was shown for.
                when (snackbarType) {
                    SnackbarType.DrawingDeleted -> galleryViewModel.restoreLastDeletedDrawing()
                    SnackbarType.FolderDeleted -> galleryViewModel.restoreLastDeletedFolder()
                }
            }
            show()
        }
    }

    enum class SnackbarType(val msgResId: Int) {
        DrawingDeleted(R.string.drawing_deleted),
        FolderDeleted(R.string.folder_deleted)
    }
}
