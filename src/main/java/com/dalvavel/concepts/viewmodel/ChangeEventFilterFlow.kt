package com.dalvavel.concepts.viewmodel

import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.storage.ProjectSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the events whose source is not flagged true in the map
class ChangeEventFilterFlow(
    private val flow: Flow<Pair<GalleryRepository.ChangeEvent, Map<ProjectSource, Boolean>>>
) : Flow<Pair<GalleryRepository.ChangeEvent, Map<ProjectSource, Boolean>>> {

    /**
     * Each collect wraps the downstream collector in a new ChangeEventFilterCollector; nothing is
     * shared between collections.
     */
    override suspend fun collect(collector: FlowCollector<Pair<GalleryRepository.ChangeEvent, Map<ProjectSource, Boolean>>>) {
        flow.collect(ChangeEventFilterCollector(collector))
    }
}
