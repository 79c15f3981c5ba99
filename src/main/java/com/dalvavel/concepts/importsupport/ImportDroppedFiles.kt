/*
 * Turns a list of dropped clipboard items into a single import event. Each item takes the first
 * matching branch: object content is read from the controller's clipboard file, a URI goes through
 * URI import, a link through HTTP import, embedded text through embedded import, and anything else
 * becomes an error event. The per-item events are then merged by reduceMultipleImports.
 */
package com.dalvavel.concepts.importsupport

import android.graphics.Point

import com.dalvavel.concepts.core.ResourceType

suspend fun importFromDroppedFiles(
    clipboardItems: List<ClipboardItem>,
    controller: MediaImportController,
    allowed: MediaImportController.Allowed,
    position: Point?
): MediaImportController.Event {
    // mapNotNull drops any null branch result, so the list can be shorter than clipboardItems.
    val events = clipboardItems.mapNotNull {
        when {
            it.type == ResourceType.Object -> {
                // Objects are read from the controller's clipboard file.
                MediaImportController.Event.ImportReadSuccess(
                    ResourceType.Object,
                    "application/concepts-content",
                    controller.clipboardFilePath,
                    controller.stringLookup(controller.getDefaultName(ResourceType.Object)),
                    position
                )
            }
            it.clipboardData.uri() != null -> {
                controller.importFromUriInternal(it.clipboardData.uri()!!, position, allowed)
            }
            // The Link and Embedded branches require text() to be non-null, since !! throws
            // otherwise.
            it.clipboardData.sourceType == ClipboardData.SourceType.Link -> {
                controller.importFromHttpUrl(it.clipboardData.text()!!, position, allowed)
            }

            it.clipboardData.sourceType == ClipboardData.SourceType.Embedded -> {
                controller.importFromEmbedded(it.type, it.clipboardData.text()!!, position, allowed)
            }
            else -> MediaImportController.Event.ImportError(R.string.error_failed_to_import_dropped)
        }
    }
    return controller.reduceMultipleImports(events, allowed)
}
