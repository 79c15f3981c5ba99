/*
 * Outlines a rounded rectangle with a 2dp stroke in the given color; the STROKE style leaves the
 * inside unfilled.
 */
package com.dalvavel.concepts.drawable

import android.graphics.Paint
import android.graphics.drawable.PaintDrawable
import com.dalvavel.concepts.extensions.dpToPxFloat

internal class RoundRectBorderColorDrawable(
    color: Int,
    radius: Float
) : PaintDrawable() {

    init {
        paint.apply {
            style = Paint.Style.STROKE
            strokeWidth = dpToPxFloat(2)
            this.color = color
        }
        setCornerRadius(radius)
    }

}
