/*
 * Reduces a Rect to the container corner nearest its center plus the margins from that corner, and
 * writes both into FrameLayout params.
 */
package com.dalvavel.concepts.controls

import android.graphics.Rect
import android.view.Gravity
import android.widget.FrameLayout
import com.dalvavel.concepts.common.Margin
import com.dalvavel.concepts.common.fromGravity
import com.dalvavel.concepts.controls.extensions.isLeft
import com.dalvavel.concepts.controls.extensions.isTop

/**
 * Describes where a Rect sits inside a container as the gravity of its nearest corner
 * plus the margins from that corner.
 */
class ControlScreenPosition(rect: Rect, containerWidth: Int, containerHeight: Int) {
    private val gravity: Int
    private val margins: Margin

    init {
        // A center exactly on the midline counts as left or top; e.g. with width 1000, a centerX
        // of 500 gives LEFT.
        gravity = (if (rect.centerX() > containerWidth / 2) Gravity.RIGHT else Gravity.LEFT) or
            (if (rect.centerY() > containerHeight / 2) Gravity.BOTTOM else Gravity.TOP)
        // Each margin is measured from the chosen edge; on the right side it is containerWidth -
        // rect.right, e.g. 1000 - 950 = 50.
        margins = Margin(
            if (rect.centerX() > containerWidth / 2) containerWidth - rect.right else rect.left,
            if (rect.centerY() > containerHeight / 2) containerHeight - rect.bottom else rect.top
        )
    }

    fun corner() = gravity.fromGravity()

    fun margins() = margins

    /**
     * Only the margins on the chosen sides are set; the opposite margins keep whatever the passed
     * params already hold.
     */
    fun layoutMargins(layoutParams: FrameLayout.LayoutParams): FrameLayout.LayoutParams {
        layoutParams.gravity = gravity
        if (gravity.isLeft()) {
            layoutParams.leftMargin = margins.x
        } else {
            layoutParams.rightMargin = margins.x
        }
        if (gravity.isTop()) {
            layoutParams.topMargin = margins.y
        } else {
            layoutParams.bottomMargin = margins.y
        }
        return layoutParams
    }
}
