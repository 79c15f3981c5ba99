/*
 * Dispatches import controller output events to the gallery: gallery imports go to the view
 * coordinator, while errors, remaining free imports, the PDF feature, disk space and download
 * progress become notifications. Touch blocking goes to the app view model. Every event except
 * canvas imports is reported back to the import controller as consumed after its branch runs.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.controller.ImportController
import com.dalvavel.concepts.importsupport.MediaImportController
import kotlinx.coroutines.flow.FlowCollector

class ImportEventCollector(val galleryFragment: GalleryFragment) :
    FlowCollector<ImportController.OutputEvent> {
    override suspend fun emit(event: ImportController.OutputEvent) {
        when (event) {
            is ImportController.OutputEvent.ImportToCanvas -> {
                // Not consumed here
                return
            }
            is ImportController.OutputEvent.ImportToGallery -> {
                // The gallery import is rewrapped as a MediaImportController read-success event
                // carrying the resource type, file path and file name, with two fields left null.
                val importSuccess = MediaImportController.Event.ImportReadSuccess(
                    event.resourceType,
                    null,
                    event.filePath,
                    event.fileName,
                    null
                )
                // autoOpen is passed alongside the rebuilt event, not inside it.
                galleryFragment.galleryViewCoordinator.handleImportReadSuccess(
                    importSuccess,
                    event.autoOpen
                )
            }
            is ImportController.OutputEvent.Error -> {
                galleryFragment.viewModel.showError(event.message)
            }
            is ImportController.OutputEvent.FreeImportsRemaining -> {
                galleryFragment.viewModel.importsRemainingNotification(
                    galleryFragment.resources,
                    event.remaining
                )
            }
            is ImportController.OutputEvent.NoPdfFeature -> {
                galleryFragment.viewModel.pdfFeaturePurchaseNotification(galleryFragment.resources)
            }
            is ImportController.OutputEvent.LowDiskSpace -> {
                galleryFragment.viewModel.showLowDiskSpaceNotification(galleryFragment.resources)
            }
            is ImportController.OutputEvent.BlockTouches -> {
                // The block value is passed straight through to setImporting.
                galleryFragment.appViewModel.setImporting(event.block)
            }
            is ImportController.OutputEvent.DownloadProgress -> {
                galleryFragment.viewModel.showDownloadNotification(event.progress)
            }
        }
        galleryFragment.importController.consumeEvent(event)
    }
}
