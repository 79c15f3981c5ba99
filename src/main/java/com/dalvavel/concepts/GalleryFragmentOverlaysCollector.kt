/*
 * Passes each emitted overlay list to the fragment's overlays container, so it can update overlay
 * visibility.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.layout.Overlay
import kotlinx.coroutines.flow.FlowCollector

internal class GalleryFragmentOverlaysCollector<T>(
    private val fragment: GalleryFragment
) : FlowCollector<List<Overlay>> {
    override suspend fun emit(value: List<Overlay>) {
        fragment.overlaysContainer.updateVisibility(value)
    }
}
