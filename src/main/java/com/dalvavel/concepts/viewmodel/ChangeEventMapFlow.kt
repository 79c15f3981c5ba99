/*
 * Exposes a plain change-event flow over a pair flow: each collection collects the upstream once
 * through a new ChangeEventMapCollector that discards the flags.
 */
package com.dalvavel.concepts.viewmodel

import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.storage.ProjectSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each event/flags pair to just the change event
class ChangeEventMapFlow(
    private val flow: Flow<Pair<GalleryRepository.ChangeEvent, Map<ProjectSource, Boolean>>>
) : Flow<GalleryRepository.ChangeEvent> {

    override suspend fun collect(collector: FlowCollector<GalleryRepository.ChangeEvent>) {
        flow.collect(ChangeEventMapCollector(collector))
    }

}
