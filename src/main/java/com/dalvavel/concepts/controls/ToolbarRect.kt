/*
 * Describes the toolbar's rect: it must stay on screen, its height can change, and its content
 * height starts at the rect's height.
 */
package com.dalvavel.concepts.controls

import android.graphics.Rect

class ToolbarRect(
    override var rect: Rect,
    override var minHeight: Int,
    override var contentHeight: Int = rect.height()
) :
    ControlRect(
        canGoOffscreen = false,
        rect = rect,
        fixedHeight = false,
        minHeight = minHeight,
        contentHeight = contentHeight
    )
