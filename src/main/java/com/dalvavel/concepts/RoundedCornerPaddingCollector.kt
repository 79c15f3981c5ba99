/*
 * Passes each vertical padding value to the UI controller, and drops it while the controller is
 * null.
 */
package com.dalvavel.concepts

import kotlinx.coroutines.flow.FlowCollector

class RoundedCornerPaddingCollector(private val fragment: CanvasFragment) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        fragment.uiController?.updateRoundedCornerVerticalPadding(value)
    }
}
