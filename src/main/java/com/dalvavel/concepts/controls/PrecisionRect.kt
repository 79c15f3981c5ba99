/*
 * A ControlRect that stays on screen and has an editable, non-fixed height.
 */
package com.dalvavel.concepts.controls

import android.graphics.Rect

class PrecisionRect(
    rect: Rect,
    override var contentHeight: Int = rect.height()
) : ControlRect(
    canGoOffscreen = false,
    rect = rect,
    fixedHeight = false
) {

    override var rect: Rect = rect
}
