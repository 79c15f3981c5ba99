/*
 * Copies a prepared export file to a destination Uri and, on success, queues an ExportCompleted
 * event; on any failure it reports a string resource through onError and clears export state
 * instead.
 */
package com.dalvavel.concepts.viewmodel

import android.net.Uri
import com.dalvavel.concepts.R
import java.io.FileNotFoundException
import timber.log.Timber

internal suspend fun CanvasViewModel.copyExport(exportOptions: CanvasViewModel.ExportOption, uri: Uri, onError: (Int) -> Unit) {
    try {
        fileCopy(exportOptions.filePath, uri)
        // Queued only after fileCopy returns, so a failed copy never signals completion.
        _events.add(CanvasViewModel.Event.ExportCompleted(exportOptions.format, false))
    } catch (e: FileNotFoundException) {
        Timber.w(e, "Export file no longer exists")
        onError(R.string.error_failed_to_export)
        clearExportState()
    } catch (e: IllegalArgumentException) {
        Timber.e(e)
        onError(R.string.error_destination_app_access_denied)
        clearExportState()
    } catch (e: Exception) {
        Timber.e(e)
        onError(R.string.error_failed_to_export)
        clearExportState()
    }
}
