/*
 * Reacts to each media import event emitted by a flow, and runs every branch inside the fragment
 * so that viewModel, resources and getString resolve on it. Successful imports go one by one to
 * the fragment's handleImportSuccess. Errors become a message for canvasViewModel. Download
 * progress and import quota states become view model notifications. Once the matching branch
 * finishes, the event is reported back to mediaImportController as consumed.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.importsupport.MediaImportController
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

private class MediaImportEventCollector(private val fragment: CanvasFragment) :
    FlowCollector<MediaImportController.Event> {

    override suspend fun emit(
        value: MediaImportController.Event
    ) = with(fragment) {
        Timber.i("mediaImportController event $value")

        when (value) {
            is MediaImportController.Event.ImportSuccess -> {
                viewModel.hideDownloadNotification()
                value.showRemainingImports?.let {
                    viewModel.importsRemainingNotification(resources, it)
                }

                handleImportSuccess(value)
            }
            is MediaImportController.Event.ImportMultipleSuccess -> {
                viewModel.hideDownloadNotification()

                // With several successes, only the smallest non-null remaining count is shown:
                // counts 3, null and 1 show 1, and if every count is null nothing is shown.
                value.importSuccess.mapNotNull { it.showRemainingImports }.minOrNull()?.let {
                    viewModel.importsRemainingNotification(resources, remaining = it)
                }

                // Each success is also passed its position in the list, starting at 0.
                value.importSuccess.mapIndexed { i, s -> handleImportSuccess(s, i) }
            }
            is MediaImportController.Event.ImportError -> {
                val formatArgs = value.extra

                // The extra value is passed as a format argument only when it is present;
                // otherwise the plain resource string is used.
                val errorMessage = if (formatArgs == null) {
                    getString(value.errorResId)
                } else {
                    getString(value.errorResId, formatArgs)
                }

                viewModel.hideDownloadNotification()
                canvasViewModel.handleImportError(errorMessage)
            }
            is MediaImportController.Event.ImportDownloadInProgress -> {
                viewModel.showDownloadNotification(value.progress)
            }
            MediaImportController.Event.ImportNoFreeImportsRemaining -> {
                viewModel.importsRemainingNotification(
                    remaining = 0,
                    resources = resources
                )
            }
            MediaImportController.Event.ImportNoPdf -> {
                viewModel.pdfFeaturePurchaseNotification(resources)
            }
            is MediaImportController.Event.ImportMultiplePartialSuccess -> {
                // Successful imports are still applied, without a position, before one generic
                // error covers the failed ones.
                value.importSuccess.map {
                    handleImportSuccess(it)
                }
                val errorMessage = resources.getString(R.string.error_failed_to_import_some_images)
                viewModel.showError(errorMessage)
            }
            is MediaImportController.Event.ImportMultipleSuccessFreeImportsExpired -> {
                value.importSuccess.map { handleImportSuccess(it) }
                viewModel.importsRemainingNotification(
                    remaining = 0,
                    resources = resources
                )
            }
        }

        // Reached after every branch; if a handler throws, the event is not marked consumed.
        mediaImportController.eventConsumed(value)
    }
}
