/*
 * Maps each stylus button to its display-name string resource and defines the preference keys
 * under which button actions are stored.
 */
package com.dalvavel.concepts.stylus

import androidx.annotation.StringRes
import com.dalvavel.concepts.R

@StringRes
internal fun StylusButton.nameResId(): Int {
    return when (this) {
        StylusButton.Up -> R.string.stylus_button_up
        StylusButton.Down -> R.string.stylus_button_down
        StylusButton.DoubleTap -> R.string.stylus_button_double_tap
        StylusButton.SwipeUp -> R.string.stylus_button_swipe_up
        StylusButton.SwipeDown -> R.string.stylus_button_swipe_down
    }
}

/**
 * Renaming any key means actions stored under the old key are no longer found, so reads fall back
 * to ordinal 0.
 */
const val keyButtonUp = "xiaomiSmartPen.buttonUp"

const val keyButtonDown = "xiaomiSmartPen.buttonDown"

const val keyButtonDoubleTap = "lenovoPenPro.buttonDoubleTap"

const val keyButtonSwipeUp = "lenovoPenPro.buttonSwipeUp"

const val keyButtonSwipeDown = "lenovoPenPro.buttonSwipeDown"
