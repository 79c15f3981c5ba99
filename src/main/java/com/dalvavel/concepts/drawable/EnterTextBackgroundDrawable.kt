/*
 * Fills a rounded rectangle in the given background color over a content rectangle set through
 * setContentBounds, not over the drawable's own bounds. Nothing is drawn until that method has
 * been called once. Alpha and color filters are ignored, and the drawable always reports itself as
 * translucent.
 */
package com.dalvavel.concepts.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.dalvavel.concepts.R
import com.dalvavel.concepts.extensions.shrink

internal class EnterTextBackgroundDrawable(context: Context, backgroundColor: Int) : Drawable() {

    @Suppress("PrivatePropertyName")
    private val radius: Float = context.resources.getDimension(R.dimen.rounded_clip_radius)

    private val fillPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = backgroundColor
            style = Paint.Style.FILL
        }

    /**
     * Stays null until setContentBounds is called, and draw paints nothing while it is null.
     */
    private var contentBounds: RectF? = null

    fun setContentBounds(rect: RectF) {
        // Stores the result of shrink(1f) rather than the caller's rect, so later changes to the
        // caller's rect don't reach this drawable.
        contentBounds = rect.shrink(1f)
        // Asks the host to redraw, because draw reads only the stored rect and new bounds would
        // otherwise not show.
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // Both corner radii use the same dimension, so the corners are circular arcs.
        contentBounds?.let { rect -> canvas.drawRoundRect(rect, radius, radius, fillPaint) }
    }

    /**
     * Alpha is ignored, so fading the host through setAlpha won't fade this fill.
     */
    override fun setAlpha(alpha: Int) {
        // no op
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // no op
    }

    @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat"))
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

}
