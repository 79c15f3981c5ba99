package com.dalvavel.concepts.view

import android.view.Gravity
import android.widget.FrameLayout

/**
 * Places a wrap-content child of a FrameLayout with its centre at (x, y) from the layout's centre.
 */
class AbsoluteLayoutParams(x: Int, y: Int) : FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER) {
    init {
        leftMargin = x
        topMargin = y
    }
}
