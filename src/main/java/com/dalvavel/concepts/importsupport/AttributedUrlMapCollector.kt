/*
 * Translates each download state into one import event and emits it downstream. Progress becomes
 * an in-progress event, failure becomes an error event, and completion triggers the controller's
 * local-file import. That import uses the downloaded file, the stored position, file type, MIME
 * type, attribution and permissions. The constructor values are kept only to build that final
 * import call.
 */
package com.dalvavel.concepts.importsupport

import android.graphics.Point

import com.dalvavel.concepts.core.ResourceType

import java.io.File

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

class AttributedUrlMapCollector(
    private val unsafeFlow: FlowCollector<MediaImportController.Event>,
    private val controller: MediaImportController,
    private val downloadDestination: File,
    private val position: Point,
    private val fileType: ResourceType,
    private val mimeType: String,
    private val attributionData: AttributedImport,
    private val allowed: MediaImportController.Allowed
) : FlowCollector<DownloadState> {
    override suspend fun emit(value: DownloadState) {
        Timber.d("downloadState $value")
        // Exactly one event is emitted per state. For Completed, it is whatever
        // importFromLocalFile returns for downloadDestination's absolute path.
        unsafeFlow.emit(
            when (value) {
                is DownloadState.Completed -> controller.importFromLocalFile(
                    downloadDestination.absolutePath,
                    position,
                    fileType,
                    mimeType,
                    controller.stringLookup(controller.getDefaultName(ResourceType.Image)),
                    attributionData,
                    allowed
                )
                is DownloadState.Downloading ->
                    MediaImportController.Event.ImportDownloadInProgress(value.progress)
                is DownloadState.Failed ->
                    MediaImportController.Event.ImportError(R.string.error_failed_to_download_file)
            }
        )
    }
}
