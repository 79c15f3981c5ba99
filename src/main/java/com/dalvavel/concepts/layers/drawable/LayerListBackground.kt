package com.dalvavel.concepts.layers.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

import com.dalvavel.concepts.layers.R

/**
 * Draws the colored vertical strip line of the layer list, on the left side
 * or, when [side] is set, mirrored on the right side.
 * The line is centered between the visibility and locked icons and runs from
 * the middle of the first row to the same distance above the bottom.
 */
class LayerListBackground(context: Context) : Drawable() {
    /**
     * The rect depends on the side, so changing it recomputes the rect at once.
     */
    var side: Boolean = false
        set(value) {
            field = value
            calcRect()
        }

    private val paint = Paint()
    private val rect = Rect()
    private val lineWidth: Int
    private val rowEdgeMargin: Int
    private val rowHeight: Int
    private val rowTopPadding: Int
    private val visibilityIconSize: Int
    private val lockedIconSize: Int

    init {
        paint.style = Paint.Style.FILL
        lineWidth = context.resources.getDimensionPixelSize(R.dimen.layers_list_line_width)
        rowEdgeMargin = context.resources.getDimensionPixelSize(R.dimen.layer_item_margin)
        rowHeight = context.resources.getDimensionPixelSize(R.dimen.layer_item_height)
        rowTopPadding = context.resources.getDimensionPixelSize(R.dimen.layer_item_gap)
        visibilityIconSize = context.resources.getDimensionPixelSize(R.dimen.visibility_button_background)
        lockedIconSize = context.resources.getDimensionPixelSize(R.dimen.layer_locked_icon)
    }

    fun setStripColor(color: Int) {
        paint.color = color
    }

    /**
     * The rect is derived from the bounds, so every bounds change must recompute it before the
     * next draw.
     */
    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        calcRect()
    }

    private fun calcRect() {
        val left = rowEdgeMargin + visibilityIconSize / 2 + lockedIconSize / 2 - lineWidth / 2
        // Example: gap 4, row height 48, icon 24 gives 4 + (24 - 12) = 16.
        val top = rowTopPadding + (rowHeight / 2 - visibilityIconSize / 2)
        if (side) {
            // Mirrors the left inset from the right edge, measured within the bounds width.
            val right = bounds.width() - left
            // The bottom is inset by the same amount as the top, so the line stays symmetric
            // vertically.
            rect.set(right - lineWidth, top, right, bounds.bottom - top)
        } else {
            rect.set(left, top, left + lineWidth, bounds.bottom - top)
        }
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRect(rect, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat"))
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }
}
