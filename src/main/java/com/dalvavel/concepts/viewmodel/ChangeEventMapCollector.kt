/*
 * Strips the availability map from each event/flags pair and forwards only the change event to the
 * wrapped collector, which is how ChangeEventMapFlow drops the flags.
 */
package com.dalvavel.concepts.viewmodel

import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.storage.ProjectSource
import kotlinx.coroutines.flow.FlowCollector

class ChangeEventMapCollector(
    private val collector: FlowCollector<GalleryRepository.ChangeEvent>
) : FlowCollector<Pair<GalleryRepository.ChangeEvent, Map<ProjectSource, Boolean>>> {

    override suspend fun emit(changeEventAndFlags: Pair<GalleryRepository.ChangeEvent, Map<ProjectSource, Boolean>>) {
        val (event, _) = changeEventAndFlags
        collector.emit(event)
    }

}
