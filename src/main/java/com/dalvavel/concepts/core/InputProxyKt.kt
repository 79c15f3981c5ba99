/*
 * Free functions that map MotionEvent data into the canvas input model: normalizing action codes,
 * converting orientation and tilt into azimuth and altitude angles in radians, and building the
 * state-flag bit set from tool type, buttons and modifier keys. The JvmName annotation fixes the
 * class name that Java callers see for these functions.
 */
@file:JvmName("InputProxyKt")

package com.dalvavel.concepts.core

import android.view.KeyEvent
import android.view.MotionEvent
import androidx.core.math.MathUtils

// Maps S-Pen specific action codes to the standard MotionEvent actions
internal fun convertSPenEventAction(eventActionMasked: Int): Int = when (eventActionMasked) {
    // Any action code not listed passes through unchanged.
    211 -> MotionEvent.ACTION_DOWN
    212 -> MotionEvent.ACTION_UP
    213 -> MotionEvent.ACTION_MOVE
    214 -> MotionEvent.ACTION_CANCEL
    else -> eventActionMasked
}

// Convert Android orientation angle to azimuth angle
internal fun azimuthAngleFromOrientation(orientation: Float): Float {
    // normalize to [-pi, pi]
    return normalizedAngle(-Math.PI.toFloat() / 2f - orientation)
}

/**
 * Tilt 0 (upright) gives altitude pi/2, and tilt pi/2 or more gives 0. Example: tilt 0.5 gives
 * about 1.071.
 */
internal fun altitudeAngleFromTilt(tilt: Float): Float {
    // the orientation range is [-pi, pi] and tilt [0, pi/2]
    return Math.PI.toFloat() / 2f - MathUtils.clamp(tilt, 0f, Math.PI.toFloat() / 2f)
}

/**
 * Wraps the angle by whole turns into [-pi, pi], and values already in range return unchanged.
 * Example: 4.0 becomes 4.0 - 2pi, about -2.283.
 */
internal fun normalizedAngle(radians: Float): Float {
    var angle = radians
    while (angle < -Math.PI.toFloat()) angle += 2 * Math.PI.toFloat()
    while (angle > Math.PI.toFloat()) angle -= 2 * Math.PI.toFloat()
    return angle
}

/**
 * Builds the base flags from the tool type, then adds the Ctrl and Shift flags for any tool.
 * Unknown tools start at 0.
 */
internal fun loadStateFlags(event: MotionEvent, pointerIndex: Int): Int {
    val toolType = event.getToolType(pointerIndex)
    var flags =
        when (toolType) {
            MotionEvent.TOOL_TYPE_FINGER ->
                // assume fingers have touch confidence
                StateFlags.TOUCH_CONFIDENCE.value

            MotionEvent.TOOL_TYPE_STYLUS -> {
                // A stylus is always marked EXCLUSIVE, and either stylus button sets the same
                // barrel flag.
                var state = StateFlags.EXCLUSIVE.value
                if (event.isButtonPressed(MotionEvent.BUTTON_STYLUS_PRIMARY) ||
                    event.isButtonPressed(MotionEvent.BUTTON_STYLUS_SECONDARY))
                        state = state or StateFlags.BARREL_BUTTON_PRESSED.value
                state
            }

            MotionEvent.TOOL_TYPE_MOUSE -> {
                var state = 0
                // Each mouse button sets its own flag, so several can be combined.
                if (event.isButtonPressed(MotionEvent.BUTTON_PRIMARY)) {
                    state = state or StateFlags.LEFT_BUTTON_PRESSED.value
                }
                if (event.isButtonPressed(MotionEvent.BUTTON_SECONDARY)) {
                    state = state or StateFlags.RIGHT_BUTTON_PRESSED.value
                }
                if (event.isButtonPressed(MotionEvent.BUTTON_TERTIARY)) {
                    state = state or StateFlags.MIDDLE_BUTTON_PRESSED.value
                }
                if (event.isButtonPressed(MotionEvent.BUTTON_BACK)) {
                    state = state or StateFlags.XBUTTON1_PRESSED.value
                }
                if (event.isButtonPressed(MotionEvent.BUTTON_FORWARD)) {
                    state = state or StateFlags.XBUTTON2_PRESSED.value
                }
                state
            }

            // An eraser gets only ERASING, never EXCLUSIVE or the barrel flag.
            MotionEvent.TOOL_TYPE_ERASER -> StateFlags.ERASING.value
            else -> 0
        }

    // 0x1000 is KeyEvent.META_CTRL_ON
    if (event.metaState and 0x1000 != 0) {
        flags = flags or StateFlags.CONTROL_KEY_PRESSED.value
    }

    if (event.metaState and KeyEvent.META_SHIFT_ON != 0) {
        flags = flags or StateFlags.SHIFT_KEY_PRESSED.value
    }

    return flags
}
