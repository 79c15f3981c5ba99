/*
 * For each focused overlay, records the focus in the overlays view model first and then tells the
 * overlays container the focus event was consumed.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.layout.Overlay

import kotlinx.coroutines.flow.FlowCollector

class OverlayFocusCollector(private val fragment: CanvasFragment): FlowCollector<Overlay> {
    override suspend fun emit(value: Overlay) {
        fragment.overlaysViewModel.overlayFocused(value)
        fragment.overlaysContainer.consumeFocusedEvent(value)
    }
}
