package com.dalvavel.concepts.viewmodel

import com.dalvavel.concepts.common.LayoutData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each LayoutData emission to the visibility of the layers and precision panels.
internal class PanelVisibilityFlow(private val source: Flow<LayoutData>) : Flow<CanvasViewModel.PanelVisibility> {

    /**
     * Every LayoutData emits one PanelVisibility, even when unchanged, in the caller's coroutine.
     */
    override suspend fun collect(collector: FlowCollector<CanvasViewModel.PanelVisibility>) {
        source.collect(PanelVisibilityCollector(collector))
    }

}
