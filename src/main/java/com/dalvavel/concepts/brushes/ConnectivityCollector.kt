package com.dalvavel.concepts.brushes

import com.dalvavel.concepts.utility.Connectivity

import kotlinx.coroutines.flow.FlowCollector

/**
 * Connectivity availability collector
 *
 * This collector will notify the [BrushesGalleryOverlay]
 * when the connection status is updated
 */
internal class ConnectivityCollector(
    private val overlay: BrushesGalleryOverlay
) : FlowCollector<Connectivity.ConnectionAvailability> {
    /**
     * This runs on the collecting coroutine's dispatcher, which is Main in the overlay, so the
     * banner is updated there.
     */
    override suspend fun emit(value: Connectivity.ConnectionAvailability) {
        overlay.connectivityUpdated(value.available)
    }
}
