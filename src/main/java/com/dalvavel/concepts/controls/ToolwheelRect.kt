package com.dalvavel.concepts.controls

import android.graphics.Rect

/**
 * Unlike the toolbar, the tool wheel may be shrunk horizontally; margin defaults to zero.
 */
internal class ToolwheelRect(rect: Rect, val margin: Int = 0) : ControlRect(
    isToolwheel = true,
    rect = rect,
    canBeShrunkHorizontally = true
) {
    override var rect = rect
}
