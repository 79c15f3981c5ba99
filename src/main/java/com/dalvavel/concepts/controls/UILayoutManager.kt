package com.dalvavel.concepts.controls

import android.graphics.Rect

/**
 * Vertically constrains the size of a rect to fit into the provided screen bounds.
 * Shifts the rectangle vertically to fit within the screen by adjusting top and bottom.
 * For example, a rect may be 1000px tall and screen 900px.
 * Then we shift the top and bottom by the remainder of the screen. (In this example, -50px)
 * If the rect can be shrunk and is taller than the screen, its bottom is pulled in first.
 */
internal fun Rect.constrainVertically(screenBounds: Rect, canBeShrunk: Boolean) {
    val paletteTranslationY = screenBounds.height() - height()
    if (canBeShrunk && paletteTranslationY < 0) {
        // Pulls the bottom up by the overflow; e.g. 1000px rect on a 900px screen loses 100px.
        bottom += paletteTranslationY
    }
    // Bounds are checked against screen height from zero, not against screenBounds.top.
    if (top < 0 || bottom > screenBounds.height()) {
        // Centres the rect; e.g. height 1000 on 900 gives top -50 and bottom 950.
        val paletteTop = (screenBounds.height() - height()) / 2
        top = paletteTop
        bottom = screenBounds.height() - paletteTop
    }
}
