package com.dalvavel.concepts.importsupport

import kotlinx.coroutines.flow.FlowCollector

// Emits the event and returns true while the download is still in progress.
suspend fun FlowCollector<MediaImportController.Event>.importFromAttributedSourceEvent(
    event: MediaImportController.Event
): Boolean {
    // Emitted before the check, so the last event also reaches the collector.
    emit(event)
    return event is MediaImportController.Event.ImportDownloadInProgress
}
