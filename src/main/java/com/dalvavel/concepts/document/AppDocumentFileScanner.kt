/*
 * Reports gallery document ids to a callback each time the repository's document list changes.
 * `scan` launches a coroutine on the given scope that collects the document-list flow. For each
 * emission it calls the callback with the union of the previous and current ids, converted to
 * `FileId`. `dispose` cancels that scope, which ends the collection. After that, a later `scan`
 * only launches into a cancelled scope.
 */
package com.dalvavel.concepts.document

import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions.launchWithStackTrace
import com.dalvavel.concepts.core.document.FileId
import com.dalvavel.concepts.core.document.FileScanner
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.utility.withErrorHandling
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import timber.log.Timber

/**
 * Reports the ids of the gallery's documents to a callback each time the document list changes.
 */
class AppDocumentFileScanner(private val galleryRepository: GalleryRepository,
                             private val coroutineScope: CoroutineScope) : FileScanner {


    fun scan(fn: (FileId) -> Unit) {
        withErrorHandling {
            Timber.d("scanning")
            coroutineScope.launchWithStackTrace {
                // Carries the ids of the last emission from one event to the next. It starts
                // empty, so the first event reports only its own ids.
                var previous = mutableSetOf<GalleryId>()

                galleryRepository.getDocumentListenerFlow().shareIn(coroutineScope,
                                                                    SharingStarted.WhileSubscribed(),
                                                                    0).collect { event ->
                    Timber.d("drawings updated: ${event.size}")
                    // Report both the previous and the current documents, so removed ones are seen too
                    previous.addAll(event)
                    // Example: if previous is {A, B} and the event is {B, C}, the callback gets A,
                    // B and C once each, so the caller can notice that A is gone.
                    for (i in previous) {
                        // Stops partway through the loop, by throwing cancellation, once `dispose`
                        // has cancelled the scope.
                        ensureActive()
                        fn(i.toFileId())
                    }
                    // A fresh copy is kept so that the next event's `addAll` never changes the
                    // emitted collection.
                    previous = event.toMutableSet()
                }

            }
        }
    }

    override fun dispose() {
        Timber.d("dispose")

        // Cancels the whole scope, including the collecting coroutine.
        coroutineScope.cancel()
    }

}
