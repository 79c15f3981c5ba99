/*
 * Wraps a PanelVisibility collector so it can collect LayoutData, turning each value into the
 * layers and precision panels' visible and content-visible flags before passing it on.
 */
package com.dalvavel.concepts.viewmodel

import com.dalvavel.concepts.common.LayoutData
import kotlinx.coroutines.flow.FlowCollector

internal class PanelVisibilityCollector<T>(private val collector: FlowCollector<CanvasViewModel.PanelVisibility>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // T is unchecked, so each value must be a LayoutData or the cast throws
        // ClassCastException.
        val layoutData = value as LayoutData
        val result = CanvasViewModel.PanelVisibility(
            layoutData.layers.visible,
            layoutData.layers.contentVisible,
            layoutData.precision.visible,
            layoutData.precision.contentVisible)
        collector.emit(result)
    }

}
