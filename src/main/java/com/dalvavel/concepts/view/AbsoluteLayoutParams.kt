package com.dalvavel.concepts.view

import android.view.Gravity
import android.widget.FrameLayout

/**
 * Places a wrap-content child of a FrameLayout with its top left corner at (x, y).
 */
class AbsoluteLayoutParams(x: Int, y: Int) : FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP or Gravity.START) {
    init {
        leftMargin = x
        topMargin = y
    }
}
