/*
 * Turns import-menu events into actions on the canvas fragment: picking a file, opening the media
 * store, opening the manual link, pasting from the clipboard or launching the camera, while Close
 * does nothing of its own. After any branch, the collector closes the import overlay and then
 * marks the event consumed on the import handler.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.controller.ImportImageMenuHandler
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.support.ConceptsLinks
import kotlinx.coroutines.flow.FlowCollector

class ImportMenuEventCollector(
  val fragment: CanvasFragment,
) : FlowCollector<ImportImageMenuHandler.Event> {

  override suspend fun emit(event: ImportImageMenuHandler.Event) {
    when (event) {
      is ImportImageMenuHandler.Event.Close -> Unit
      is ImportImageMenuHandler.Event.ImportFile -> {
        fragment.importController.requestFilePicker()
      }
      is ImportImageMenuHandler.Event.ImportImages -> {
        // uiController is nullable; when it is null the media store is not opened, yet the overlay
        // still closes and the event is still consumed.
        fragment.uiController?.openMediaStore()
      }
      is ImportImageMenuHandler.Event.ImportInfoTapped -> {
        fragment.viewModel.openInfoButtonLink(ConceptsLinks.Link.ManualImport, ConceptsLinks.Medium.Import)
      }
      is ImportImageMenuHandler.Event.PasteFromClipboard -> {
        fragment.importController.pasteFromClipboard(fragment.requireActivity())
      }
      is ImportImageMenuHandler.Event.TakePicture -> {
        fragment.importController.requestCamera(fragment.takePictureLauncher)
      }
    }

    // Every event, including Close, dismisses the import overlay
    fragment.overlaysViewModel.close(Overlay.Import)
    // A null importHandler skips consumption.
    fragment.importHandler?.consumeEvent(event)
  }
}
