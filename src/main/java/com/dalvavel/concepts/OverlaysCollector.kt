/*
 * Hands each list of active overlays, empty lists included, to the gallery's overlay container for
 * visibility.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.layout.Overlay

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for active overlays.
 */
class OverlaysCollector(private val fragment: GalleryFragment) : FlowCollector<List<Overlay>> {
    override suspend fun emit(event: List<Overlay>) {
        fragment.overlaysContainer.updateVisibility(event)
    }
}
