/*
 * Turns each output event of the import controller into action on the canvas fragment: touch
 * blocking, download and error notifications, analytics, or an import into the canvas, and then
 * returns the event to the controller as consumed.
 */
package com.dalvavel.concepts

import androidx.lifecycle.viewModelScope

import com.dalvavel.concepts.controller.ImportController.OutputEvent
import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.core.ResourceType

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import timber.log.Timber

/** Listens for the events from the import controller and carries out actions requested */
class ImportOutputEventCollector(private val fragment: CanvasFragment) : FlowCollector<OutputEvent> {
  override suspend fun emit(value: OutputEvent) {
    Timber.i("import outputEvent: ${value}")
    when(value) {
      is OutputEvent.BlockTouches -> fragment.appViewModel.setImporting(value.block)
      is OutputEvent.ImportToCanvas -> {
        fragment.viewModel.hideDownloadNotification()
        when (value.resourceType) {
          // Object resources are not read from value.filePath; the resources controller imports
          // from the clipboard instead, and the launch means emit does not wait for that work to
          // finish.
          ResourceType.Object -> fragment.canvasViewModel.viewModelScope.launch {
            fragment.canvasController.resourcesController.importFromClipboard(null)
          }
          else -> {
            fragment.analytics.logEvent(AnalyticsEvent.DRAWING_IMPORT)
            Timber.i("importing ${value.resourceType} ${value.mimeType ?: ""}")
            fragment.uiController?.importImage(value.filePath, value.attributionData, value.position, value.index)
          }
        }
      }
      is OutputEvent.Error -> {
        fragment.viewModel.hideDownloadNotification()
        fragment.viewModel.showError(value.message)
      }
      is OutputEvent.DownloadProgress -> {
        fragment.viewModel.showDownloadNotification(value.progress)
      }
      is OutputEvent.FreeImportsRemaining -> {
        fragment.viewModel.importsRemainingNotification(fragment.resources, value.remaining)
      }
      is OutputEvent.NoPdfFeature -> {
        fragment.viewModel.pdfFeaturePurchaseNotification(fragment.resources)
      }
      is OutputEvent.ImportToGallery -> {
        // Only document imports are logged and leave the canvas; other gallery imports take no
        // action beyond being consumed.
        if (value.resourceType == ResourceType.Document) {
          fragment.analytics.logEvent(AnalyticsEvent.CONCEPTS_FILE_IMPORT)
          fragment.appViewModel.exitCanvas()
        }
      }
      is OutputEvent.LowDiskSpace -> {
        fragment.viewModel.showLowDiskSpaceNotification(fragment.resources)
      }
    }
    // Runs after every branch, including ones that do nothing, so each event is marked consumed
    // once it has been handled.
    fragment.importController.consumeEvent(value)
  }
}
