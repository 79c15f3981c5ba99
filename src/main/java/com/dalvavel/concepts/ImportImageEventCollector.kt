/*
 * Handles events from the import handler on the canvas fragment, where each event type starts one
 * import action: file picker, media store, manual link, clipboard paste or camera. Whatever the
 * event, the import overlay is then closed and the event is marked consumed on the handler, in
 * that order.
 */
package com.dalvavel.concepts

import android.content.ActivityNotFoundException
import com.dalvavel.concepts.controller.ImportImageHandler
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.utility.launchCameraIntent
import com.dalvavel.concepts.view.Autohide
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import kotlinx.coroutines.flow.FlowCollector

class ImportImageEventCollector(private val fragment: CanvasFragment) : FlowCollector<ImportImageHandler.Event> {
    override suspend fun emit(value: ImportImageHandler.Event) {
        // Close needs no action of its own, since the overlay is closed below for every event.
        when (value) {
            is ImportImageHandler.Event.Close -> {
            }
            is ImportImageHandler.Event.ImportFile -> {
                fragment.appViewModel.importFileFromPicker()
            }
            is ImportImageHandler.Event.ImportImages -> {
                // Skipped when the fragment has no UI controller.
                fragment.uiController?.openMediaStore()
            }
            is ImportImageHandler.Event.ImportInfoTapped -> {
                val url = fragment.conceptsLinks.getLink(ConceptsLinks.Link.ManualImport)
                fragment.viewModel.openLink(url)
            }
            is ImportImageHandler.Event.PasteFromClipboard -> {
                fragment.canvasViewModel.pasteFromClipboard(fragment.requireActivity())
            }
            is ImportImageHandler.Event.TakePicture -> {
                try {
                    fragment.takePictureLauncher.launch(fragment.launchCameraIntent())
                } catch (e: ActivityNotFoundException) {
                    fragment.viewModel.notificationEvent(
                        FragmentsViewModel.NotificationEvent.Show(
                            actionResId = null,
                            message = fragment.resources.getString(R.string.error_denied_access_to_the_camera),
                            autoHide = Autohide.Short
                        )
                    )
                }
            }
        }

        fragment.overlaysViewModel.close(Overlay.Import)

        // Also skipped when importHandler is null.
        fragment.importHandler?.consumeEvent(value)
    }
}
