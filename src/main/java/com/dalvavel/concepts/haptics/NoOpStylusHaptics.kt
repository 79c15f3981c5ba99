/*
 * Implements every StylusHaptics call as an empty body and always reports haptics as unavailable,
 * so any caller that checks hapticsAvailable() will skip haptic work.
 */
package com.dalvavel.concepts.haptics

import com.dalvavel.concepts.core.ToolType

@Suppress("EmptyFunctionBlock")
class NoOpStylusHaptics : StylusHaptics {
    override fun initialise() {
    }

    override fun shutdown() {
    }

    override fun enableHaptics(enable: Boolean) {
    }

    override fun hapticsAvailable(): Boolean =
        false

    override fun discreetEvent(event: StylusHaptics.DiscreetEvent) {
    }

    override fun startMomentary(toolType: ToolType, startEffect: Boolean) {
    }

    override fun endMomentary() {
    }
}
