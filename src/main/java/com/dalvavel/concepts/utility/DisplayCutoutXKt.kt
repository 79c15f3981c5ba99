package com.dalvavel.concepts.utility

import android.graphics.Rect
import android.view.DisplayCutout

import com.dalvavel.concepts.extensions.scale as scaledBy

/**
 * Convert any cutout (or notch) into an appropriate rectangle to pad the toolbar.
 * We use how many 'thirds' of the toolbar a notch is in to determine what 'side' to
 * pad on. For example if it's within the 1st third, we pad around the left edge, within the last third, right.
 */
fun Rect.toToolbarPadding(
    toolbarWidth: Int,
    toolbarHeight: Int,
    rect: Rect = Rect(),
): Rect {
    // A width of 0 short-circuits before any thirds arithmetic, so every cutout yields an all-zero
    // rect.
    if (toolbarWidth == 0) {
        // no padding required - toolbar width not set
        rect.set(0, 0, 0, 0)
        return rect
    }
    // This check runs before the thirds test so that a cutout crossing the toolbar's right edge
    // pads by its full width. For example, with toolbarWidth 1000 and a cutout from 950 to 1050,
    // the right padding is 100.
    if (this.right > toolbarWidth) {
        // cutout extends past the toolbar - pad the right side by the cutout width
        rect.set(0, 0, this.width(), 0)
        return rect
    }
    if (this.top >= toolbarHeight) {
        // consider this a cutout on the bottom - do nothing
        rect.set(0, 0, 0, 0)
        return rect
    }

    // With toolbarWidth 900, the thirds split at about 297 and 594. A cutout from 100 to 200 has
    // centre 150, so it pads left by 200. A centre between the splits returns rect as passed,
    // without resetting it.
    return when {
        this.centerX() > 0.66f * toolbarWidth -> {
            // if the item centre is on the last third of the toolbar, pad right
            rect.set(0, 0, toolbarWidth - this.left, 0)
            rect
        }
        this.centerX() < (toolbarWidth * 0.33f) -> {
            // if the item centre is on the first third of the toolbar, pad left
            rect.set(this.right, 0, 0, 0)
            rect
        }
        else -> {
            rect
        }
    }
}

fun DisplayCutout.toToolbarPadding(
    toolbarWidth: Int,
    toolbarHeight: Int,
    scale: Float,
    rect: Rect = Rect(),
): Rect {
    // Without a non-empty cutout rect, this returns a fresh zero Rect rather than the caller's
    // rect.
    return this
        .getAsRect(scale)
        ?.toToolbarPadding(toolbarWidth, toolbarHeight, rect)
        ?: Rect()
}

fun DisplayCutout.toScreenPadding(screenWidth: Int, scale: Float, rect: Rect = Rect()): Rect {
    val r = this.getAsRect(scale)
    // A cutout counts as wide when it is over a third of the screen, for example over 360 on a
    // 1080 screen. Only rect.top is ever written; the other sides keep whatever the caller passed.
    if (screenWidth > 0 && r != null && r.width() > (screenWidth / 3f)) {
        // a wide cutout: add top padding to the main part of the UI
        rect.top = r.bottom
    }
    return rect
}

fun DisplayCutout.toTopLeftPadding(
    screenWidth: Int,
    screenHeight: Int,
    scale: Float,
    rect: Rect = Rect(),
): Rect {
    val top = this.boundingRects.findTopLeftCutout(screenWidth, screenHeight, scale)
    rect.set(0, top?.bottom ?: 0, 0, 0)
    return rect
}

/**
 * Only the first non-empty bounding rect is used, and it is scaled before being returned.
 */
fun DisplayCutout.getAsRect(scale: Float): Rect? {
    return this
        .boundingRects
        .firstOrNull { !it.isEmpty }
        ?.scaledBy(scale)
}

/**
 * Scales the cutout rects and returns the first one that lies within the
 * top-left quarter of the screen, if any.
 */
fun List<Rect>.findTopLeftCutout(
    screenWidth: Int,
    screenHeight: Int,
    scale: Float,
): Rect? {
    val cutouts = this.map { it.scaledBy(scale) }
    return cutouts.firstOrNull {
        // Both tests are strict and use integer division. For example, screenWidth 1000 needs
        // right below 250.
        val inLeftQuarter = it.right < screenWidth / 4
        val isAtTop = it.bottom < screenHeight / 4
        inLeftQuarter && isAtTop
    }
}
