/*
 * Logs every change event; for an update event it passes the source and folder id to the view
 * model's onFolderUpdated, then marks the event consumed in the repository.
 */
package com.dalvavel.concepts.viewmodel

import com.dalvavel.concepts.gallery.GalleryRepository
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class UpdateEventCollector(
    private val viewModel: GalleryViewModel
) : FlowCollector<GalleryRepository.ChangeEvent> {
    override suspend fun emit(updateEvent: GalleryRepository.ChangeEvent) {
        Timber.d("updateEvent: $updateEvent")
        when (updateEvent) {
            is GalleryRepository.ChangeEvent.UpdateEvent -> {
                viewModel.onFolderUpdated(
                    updateEvent.source,
                    updateEvent.folderId
                )
                // The event is marked consumed only after the view model's handler returns.
                viewModel.galleryRepo.updateEventConsumed(updateEvent)
            }
        }
    }
}
