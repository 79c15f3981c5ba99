/*
 * Forwards an event/availability pair downstream only when the event's source is not flagged true
 * in the map, dropping events for sources marked available.
 */
package com.dalvavel.concepts.viewmodel

import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.storage.ProjectSource
import kotlinx.coroutines.flow.FlowCollector

class ChangeEventFilterCollector(
    private val collector: FlowCollector<Pair<GalleryRepository.ChangeEvent, Map<ProjectSource, Boolean>>>
) : FlowCollector<Pair<GalleryRepository.ChangeEvent, Map<ProjectSource, Boolean>>> {

    override suspend fun emit(changeEventsAndSourceAvailability: Pair<GalleryRepository.ChangeEvent, Map<ProjectSource, Boolean>>) {
        val (changeEvent, sourceAvailabilityMap) = changeEventsAndSourceAvailability
        val source = changeEvent.source
        // A missing key gives null, which is not true, so events from sources absent from the map
        // still pass.
        if (sourceAvailabilityMap[source] != true) {
            collector.emit(changeEventsAndSourceAvailability)
        }
    }
}
