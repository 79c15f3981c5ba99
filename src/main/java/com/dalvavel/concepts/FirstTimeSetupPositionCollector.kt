/*
 * Applies each overlay position emitted by a flow to the first-time setup overlay's layout
 * parameters, in the order the positions arrive.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.controller.OverlayPositioning
import com.dalvavel.concepts.dialog.FirstTimeSetupOverlay
import kotlinx.coroutines.flow.FlowCollector

internal class FirstTimeSetupPositionCollector(private val overlay: FirstTimeSetupOverlay) :
    FlowCollector<OverlayPositioning.OverlayPosition> {

    override suspend fun emit(value: OverlayPositioning.OverlayPosition) {
        value.updateLayoutParams(overlay)
    }
}
