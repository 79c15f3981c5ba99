/*
 * Sealed base for control rectangles: it holds a mutable Rect plus sizing flags, and moves the
 * rect either freely or clamped to the screen bounds.
 */
package com.dalvavel.concepts.controls

import android.graphics.Rect
import com.dalvavel.concepts.extensions.constrainToBounds

sealed class ControlRect(
    var canGoOffscreen: Boolean,
    open var rect: Rect,
    open var fixedHeight: Boolean,
    open var minHeight: Int = rect.height(),
    open var contentHeight: Int = rect.height(),
    open var visible: Boolean = true,
) {
    fun height() = rect.height()

    fun move(dx: Int, dy: Int, screenBounds: Rect) {
        rect.offset(dx, dy)
        if (!canGoOffscreen) {
            rect.constrainToBounds(screenBounds, !fixedHeight, minHeight)
        }
    }

    /**
     * Moves the rect vertically so that it lies within [spaceAvailable]
     **/
    fun offsetControlIntoSpaceAvailable(spaceAvailable: SpaceAvailable) {
        // If the rect's bottom already fits within the space, tops are aligned; otherwise bottoms
        // are aligned, e.g. rect bottom 900 with space bottom 800 shifts the rect up by 100.
        if (spaceAvailable.bottom >= rect.bottom) {
            rect.offset(0, spaceAvailable.top - rect.top)
        } else {
            rect.offset(0, spaceAvailable.bottom - rect.bottom)
        }
    }

    fun isTool(): Boolean {
        return this is ToolwheelRect || this is ToolbarRect
    }
}
