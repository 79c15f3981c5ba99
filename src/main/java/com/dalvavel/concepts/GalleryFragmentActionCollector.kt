/*
 * Routes items picked from the gallery's actions menu to the fragment's view models and views. A
 * click first checks free disk space, and when none remains a low-space notification is shown
 * instead of the action. Otherwise the clicked id selects creating a drawing or project, importing
 * images or a file, pasting, or taking a picture, and the menu is closed afterwards. Every action,
 * clicked or dismissed, is then handed back to the actions list so it can consume it.
 */
package com.dalvavel.concepts

import android.content.ActivityNotFoundException

import com.dalvavel.concepts.extensions.isDarkMode
import com.dalvavel.concepts.gallery.view.ActionsView
import com.dalvavel.concepts.utility.launchCameraIntent
import com.dalvavel.concepts.view.Autohide
import com.dalvavel.concepts.viewmodel.FragmentsViewModel

import kotlinx.coroutines.flow.FlowCollector

class GalleryFragmentActionCollector(
    private val fragment: GalleryFragment
) : FlowCollector<ActionsView.Action> {
    override suspend fun emit(action: ActionsView.Action) {
        when (action) {
            is ActionsView.Action.Clicked -> {
                // The space check covers every click, including imports and paste. When it fails,
                // actionsDismissed below is never reached, so the menu is not closed.
                if (!fragment.galleryViewModel.hasDiskSpaceRemaining()) {
                    fragment.viewModel.showLowDiskSpaceNotification(fragment.resources)
                } else {
                    // Ids not listed here do nothing, yet they still close the menu below.
                    when (action.clickedId) {
                        R.id.actionCreateDrawing -> fragment.galleryViewModel.createDrawing(
                            true, fragment.resources.getString(R.string.default_name_drawing)
                        )
                        R.id.actionCreateProject -> fragment.galleryViewModel.createFolder(
                            fragment.requireContext().getString(R.string.default_name_project),
                            ""
                        )
                        R.id.actionImportImages -> {
                            // The overlay colours are chosen from the current night mode, so the
                            // import panel matches the theme before it is shown.
                            val dayMode = !fragment.resources.isDarkMode()
                            fragment.binding.importImages.setThemeColors(
                                fragment.colorStates.overlayBackgroundColor(dayMode),
                                fragment.colorStates.overlayForegroundColor(dayMode)
                            )
                            fragment.binding.importImages.show()
                        }
                        R.id.actionImportFile -> {
                            fragment.appViewModel.importFileFromPicker()
                        }
                        R.id.actionPasteFromClipboard -> fragment.pasteFromClipboard()
                        R.id.actionTakePicture -> {
                            // launch throws ActivityNotFoundException when no app can handle the
                            // camera intent. The user then gets a short notification instead of a
                            // crash.
                            try {
                                fragment.takePictureLauncher.launch(fragment.requireContext().launchCameraIntent())
                            } catch (e: ActivityNotFoundException) {
                                fragment.viewModel.notificationEvent(
                                    FragmentsViewModel.NotificationEvent.Show(
                                        null,
                                        message = fragment.resources.getString(
                                            R.string.error_denied_access_to_the_camera
                                        ),
                                        autohide = Autohide.Short
                                    )
                                )
                            }
                        }
                    }
                    fragment.actionsDismissed()
                }
            }
            is ActionsView.Action.Dismissed -> {
                fragment.actionsDismissed()
            }
        }

        // This runs after both branches, so the list also hears about clicks that were refused for
        // low disk space.
        fragment.binding.galleryActionsList.consumeEvent(action)
    }
}
