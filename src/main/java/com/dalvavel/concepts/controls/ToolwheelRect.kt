/*
 * Describes the toolwheel's rect: it may go offscreen, its height is fixed, and it carries a
 * margin used to keep it inside the screen when unlocked.
 */
package com.dalvavel.concepts.controls

import android.graphics.Rect

class ToolwheelRect(rect: Rect, val margin: Int = 0) : ControlRect(
    canGoOffscreen = true,
    rect = rect,
    fixedHeight = true
) {
    override var rect = rect
}
