/*
 * Forwards each collected export UI state unchanged to the fragment's export overlay through
 * setState.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.overlays.ExportViewModel
import kotlinx.coroutines.flow.FlowCollector

class ExportStateCollector(private val fragment: CanvasFragment) :
    FlowCollector<ExportViewModel.UIState> {
    override suspend fun emit(value: ExportViewModel.UIState) {
        fragment.exportOverlay.setState(value)
    }
}
