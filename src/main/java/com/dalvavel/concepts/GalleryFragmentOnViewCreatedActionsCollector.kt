/*
 * Handles actions from the gallery's actions list, which are either clicks on create or import
 * entries or dismissals. A click first checks disk space. When none remains, only a low-space
 * notification is shown and the actions are not dismissed. Otherwise the clicked id picks the
 * action and the actions are dismissed afterwards. Every action is finally consumed on the list
 * view, whichever path ran.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.extensions.isDarkMode
import com.dalvavel.concepts.gallery.view.ActionsView
import kotlinx.coroutines.flow.FlowCollector

class GalleryFragmentOnViewCreatedActionsCollector(private val fragment: GalleryFragment) : FlowCollector<ActionsView.Action> {
    override suspend fun emit(value: ActionsView.Action) {
        when (value) {
            is ActionsView.Action.Clicked -> {
                // The disk-space check comes before the id match, so no create or import action
                // starts when space has run out.
                if (!fragment.galleryViewModel.hasDiskSpaceRemaining()) {
                    fragment.viewModel.showLowDiskSpaceNotification(fragment.resources)
                } else {
                    when (value.clickedId) {
                        R.id.actionCreateDrawing -> fragment.galleryViewModel.createDrawing(true, fragment.resources.getString(R.string.default_name_drawing))
                        // Projects are created as folders with the default project name and an
                        // empty string as the second argument.
                        R.id.actionCreateProject -> fragment.galleryViewModel.createFolder(fragment.requireContext().getString(R.string.default_name_project), "")
                        R.id.actionImportFile ->
                            fragment.importController.requestFilePicker()
                        R.id.actionImportImages -> {
                            // Both overlay color lookups receive the inverse of the resources'
                            // dark mode, and the import-images view is themed with them before it
                            // is shown.
                            val darkMode = fragment.resources.isDarkMode()
                            fragment.binding.importImages.setThemeColors(
                                backgroundColor = fragment.colorStates.overlayBackgroundColor(!darkMode),
                                foregroundColor = fragment.colorStates.overlayForegroundColor(!darkMode),
                            )
                            fragment.binding.importImages.show()
                        }
                        R.id.actionPasteFromClipboard -> fragment.pasteFromClipboard()
                        R.id.actionTakePicture ->
                            fragment.importController.requestCamera(fragment.takePictureLauncher)
                    }
                    // Runs for any clicked id once disk space is available, including an id that
                    // matches no branch.
                    fragment.actionsDismissed()
                }
            }
            is ActionsView.Action.Dismissed -> fragment.actionsDismissed()
        }
        // Reached on every path, including the low-space one.
        fragment.binding.galleryActionsList.consumeEvent(value)
    } }
