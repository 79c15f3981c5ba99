/*
 * Draws one corner-triangle icon pinned to the bottom-right of whatever bounds it is given, sized
 * by the indicator_size dimension, while alpha and color filter pass straight through to that
 * inner drawable.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import com.dalvavel.concepts.R

class ExpandIndicatorDrawable(context: Context) : Drawable() {
    /**
     * The !! throws at construction if the resource yields null.
     */
    private val indicator = context.getDrawable(R.drawable.ic_menu_corner_triangle_sharp)!!
    private val indicatorSize = context.resources.getDimensionPixelSize(R.dimen.indicator_size)

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // Example: bounds (0, 0, 100, 80) with indicatorSize 24 give the indicator (76, 56, 100,
        // 80). Bounds smaller than indicatorSize put its left and top outside the outer bounds.
        indicator.setBounds(bounds.right - indicatorSize, bounds.bottom - indicatorSize, bounds.right, bounds.bottom)
    }

    override fun draw(canvas: Canvas) {
        indicator.draw(canvas)
    }

    override fun setAlpha(alpha: Int) {
        indicator.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        indicator.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat"))
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
