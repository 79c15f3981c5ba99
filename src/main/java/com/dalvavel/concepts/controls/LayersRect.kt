/*
 * Holds a layers control rectangle with mutable rect and heights; content height defaults to the
 * rect's height.
 */
package com.dalvavel.concepts.controls

import android.graphics.Rect

class LayersRect(
    rect: Rect,
    minHeight: Int,
    contentHeight: Int = rect.height()
) : ControlRect(
    false,
    rect,
    false,
    minHeight
) {
    override var rect = rect
    override var minHeight = minHeight
    override var contentHeight = contentHeight
}
