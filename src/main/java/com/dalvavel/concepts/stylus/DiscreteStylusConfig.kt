/*
 * Describes each supported stylus model by its ordered button list and device id, and the list
 * positions serve as the button ids AppStylusManager uses.
 */
package com.dalvavel.concepts.stylus

sealed class DiscreteStylusConfig(
    val buttons: List<StylusButton>,
    open val deviceId: Int
) {
    /**
     * Returns -1 when this model has no such button.
     */
    fun buttonIndex(stylusButton: StylusButton) : Int {
        return buttons.indexOf(stylusButton)
    }

    data class LenovoPenPro(override val deviceId: Int) :
        DiscreteStylusConfig(
            buttons = listOf(
                StylusButton.DoubleTap,
                StylusButton.SwipeUp,
                StylusButton.SwipeDown
            ), deviceId
        )

    data class XiaomiSmartPen(override val deviceId: Int) :
        DiscreteStylusConfig(
            buttons = listOf(
                StylusButton.Up,
                StylusButton.Down
            ), deviceId
        )
}
