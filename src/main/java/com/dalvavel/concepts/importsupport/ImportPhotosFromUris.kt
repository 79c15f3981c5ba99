/*
 * Imports each URI through the controller with no drop position, then merges the resulting events
 * into one via reduceMultipleImports.
 */
package com.dalvavel.concepts.importsupport

import android.net.Uri

import timber.log.Timber

suspend fun importPhotosFromUris(
    fileUris: List<Uri>,
    controller: MediaImportController,
    allowed: MediaImportController.Allowed
): MediaImportController.Event {
    Timber.d("importPhotosFromUris")
    val events = fileUris.map { fileUri ->
        controller.importFromUriInternal(fileUri, null, allowed)
    }
    return controller.reduceMultipleImports(events, allowed)
}
