/*
 * Draws an L-shaped handle along the right and bottom edges of its bounds, in one of two colors
 * depending on whether resizing is active. Each draw recomputes the paint color and alpha, so
 * setAlpha and resizeActive only record state and rely on the next redraw.
 */
package com.dalvavel.concepts.controls.palettes

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

import com.dalvavel.concepts.controls.R

import kotlin.ReplaceWith

class PaletteResizeHandle(
    context: Context,
    callback: Drawable.Callback
) : Drawable() {

    /**
     * Width in pixels of each edge strip.
     */
    private val thickness: Float = context.resources.getDimension(R.dimen.palette_resize_handle_thickness)
    private val activeColor = context.getColor(R.color.palette_resize_handle_active)
    private val inactiveColor = context.getColor(R.color.palette_resize_handle)
    private val paint = Paint().apply {
        style = Paint.Style.FILL
        color = context.getColor(R.color.palette_resize_handle)
    }

    private var active: Boolean = false
    private var handleAlpha: Int = 255

    init {
        // Registering the callback lets invalidateSelf reach the host when the active state
        // changes.
        @Suppress("LeakingThis")
        this.callback = callback
    }

    override fun draw(canvas: Canvas) {
        paint.color = when (active) {
            true -> activeColor
            else -> inactiveColor
        }
        // Setting the color above resets alpha to the color's own alpha, so this scaling never
        // compounds across draws; an opaque color with handleAlpha 128 draws at 128.
        paint.alpha = paint.alpha * handleAlpha / 255
        // The right strip spans the full height; the bottom strip below it overlaps it in the
        // corner.
        canvas.drawRect(bounds.right - thickness, bounds.top.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat(), paint)
        canvas.drawRect(bounds.left.toFloat(), bounds.bottom - thickness, bounds.right.toFloat(), bounds.bottom.toFloat(), paint)
    }

    override fun setAlpha(alpha: Int) {
        handleAlpha = alpha
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // noop
    }

    @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat"))
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    fun resizeActive(active: Boolean) {
        this.active = active
        invalidateSelf()
    }
}
