/*
 * Maps a tool wheel's bounds inside its container to a corner, or to null when it has no clear
 * corner. It also defines a corner enum that converts to view gravity and to a
 * handedness-dependent side.
 */
package com.dalvavel.concepts.toolwheel

import android.graphics.Rect
import android.view.Gravity
import com.dalvavel.concepts.common.LayoutData

interface ToolWheelPositioning {
    fun positionChanged(x: Int, y: Int, nearestCorner: LayoutData.Corner, corner: LayoutData.Corner?)

    enum class Corner {
        TopLeft,
        TopRight,
        BottomLeft,
        BottomRight,
        None;

        fun isLeft() = this == TopLeft || this == BottomLeft

        fun isTop() = this == TopLeft || this == TopRight

        fun toGravity() = when (this) {
            TopLeft -> Gravity.TOP + Gravity.LEFT
            TopRight -> Gravity.TOP + Gravity.RIGHT
            BottomLeft -> Gravity.BOTTOM + Gravity.LEFT
            BottomRight -> Gravity.BOTTOM + Gravity.RIGHT
            None -> Gravity.TOP + Gravity.LEFT
        }

        // Keeps the top or bottom row and picks the right-hand corner when left-handed, the
        // left-hand one otherwise. For example, BottomLeft.flipped(true) is BottomRight.
        fun flipped(isLeftHanded: Boolean) = when (this) {
            TopLeft, TopRight -> if (isLeftHanded) TopRight else TopLeft
            BottomLeft, BottomRight -> if (isLeftHanded) BottomRight else BottomLeft
            None -> None
        }
    }
}

/**
 * Branches are tried in order. For example, in a 1000x2000 container a rect from (50,100) to
 * (250,300) has ratios 0.15 and 0.1, and left 50 < 500 with top 100 < 1000 gives TopLeft.
 */
fun Rect.toCorner(containerWidth: Int, containerHeight: Int): LayoutData.Corner? {
    val xRatio = centerX().toFloat() / containerWidth
    val yRatio = centerY().toFloat() / containerHeight
    val widthHalf = containerWidth / 2
    val heightHalf = containerHeight / 2

    return when {
        (width() <= 0) -> null
        (height() <= 0) -> null
        // A center between 40% and 60% of either axis counts as no corner.
        xRatio in 0.4f..0.6f -> null
        yRatio in 0.4f..0.6f -> null
        left < widthHalf && top < heightHalf -> LayoutData.Corner.TopLeft
        right > widthHalf && top < heightHalf -> LayoutData.Corner.TopRight
        left < widthHalf && bottom > heightHalf -> LayoutData.Corner.BottomLeft
        right > widthHalf && bottom > heightHalf -> LayoutData.Corner.BottomRight
        else -> null
    }
}
