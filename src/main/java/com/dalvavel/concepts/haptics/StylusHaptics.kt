/*
 * Defines the stylus haptics contract: lifecycle calls, an availability check, one-shot discrete
 * events, and a momentary effect started per tool type and stopped by endMomentary().
 */
package com.dalvavel.concepts.haptics

import com.dalvavel.concepts.core.ToolType

interface StylusHaptics {

    fun initialise()

    fun shutdown()

    fun enableHaptics(enable: Boolean)

    fun hapticsAvailable(): Boolean

    fun discreetEvent(event: DiscreetEvent)

    fun startMomentary(toolType: ToolType, startEffect: Boolean)

    fun endMomentary()

    data class DiscreetEvent(
        val type: DiscreetType,
        val level: Float
    )

    enum class DiscreetType {
        ButtonPress,
        ToolChange,
        FocusTextInput,
        RecognitionFinish,
        LongPress
    }
}
