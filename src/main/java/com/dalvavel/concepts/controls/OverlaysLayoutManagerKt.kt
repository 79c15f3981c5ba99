/*
 * Converts between rectangles, corner-plus-margin floating positions and layout-data objects. The
 * conversions let overlay placements be stored and then rebuilt for any container size.
 */
package com.dalvavel.concepts.controls

import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.common.Margin
import com.dalvavel.concepts.common.closestCorner
import com.dalvavel.concepts.common.model.Rect
import com.dalvavel.concepts.common.model.Size
import com.dalvavel.concepts.common.positionToRect
import com.dalvavel.concepts.extensions.ifZero

/**
 * The width and height go through ifZero with defaultSize, and the stored size serves as the
 * alternative value.
 */
fun FloatingPosition.toRect(containerSize: Size, defaultSize: Size) =
    positionToRect(
        gravity = corner,
        margin = margin,
        width = ifZero(defaultSize.width) { size?.width },
        height = ifZero(defaultSize.height) {
            // A stored height of 0, such as inAppBrowserSize produces, stands for the full
            // container height.
            size?.let { if (it.height == 0) containerSize.height else it.height }
        },
        containerSize = containerSize
    )

fun LayoutData.Objects.toFloating() = FloatingPosition(margin, corner, size)

/**
 * Anchors the rectangle to the corner that closestCorner picks for its centre within the inset
 * container, and measures its margin from that corner's two edges. For example, with BottomRight
 * in a 1000x800 container, right 900 and bottom 700 give Margin(100, 100).
 */
fun Rect.toFloating(containerSize: Size, containerMargins: Rect): FloatingPosition {
    val closestCorner = closestCorner(centreX, centreY, containerSize.insetToRect(containerMargins))
    val margins: Margin = closestCorner.let {
        when (it) {
            LayoutData.Corner.TopLeft -> Margin(left, top)
            LayoutData.Corner.BottomLeft -> Margin(left, containerSize.height - bottom)
            LayoutData.Corner.TopRight -> Margin(containerSize.width - right, top)
            LayoutData.Corner.BottomRight -> Margin(
                containerSize.width - right,
                containerSize.height - bottom
            )
        }
    }

    return FloatingPosition(margins, closestCorner, Size(width(), height()))
}

/**
 * Does the reverse of LayoutData.Objects.toFloating.
 */
fun FloatingPosition.toObjects() = LayoutData.Objects(margin, corner, size)

fun inAppBrowserSize(width: Int) = Size(width, 0)
