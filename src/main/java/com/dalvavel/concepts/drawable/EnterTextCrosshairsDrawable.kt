/*
 * Draws four 1dp guide lines through the edges of a content rectangle, each spanning the full
 * width or height of the drawable. The light flag picks one of two line colors. As with the
 * background drawable, setContentBounds must be called first, and until then draw paints nothing.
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
import com.dalvavel.concepts.extensions.dpToPxFloat
import com.dalvavel.concepts.extensions.shrink

/**
 * A [Drawable] that draws lines across its whole bounds along each edge of the content bounds.
 */
internal class EnterTextCrosshairsDrawable(context: Context, lightColor: Boolean) : Drawable() {

    private val linePaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // The color is resolved once here, so switching between light and dark later needs a
            // new instance.
            color = context.getColor(if (lightColor) R.color.cross_hairs_light else R.color.cross_hairs_dark)
            strokeWidth = 1.dpToPxFloat()
        }


    /**
     * Null until setContentBounds is called, and draw skips all lines while it is null.
     */
    private var contentBounds: RectF? = null

    fun setContentBounds(rect: RectF) {
        contentBounds = rect.shrink(1f)
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        contentBounds?.let { r ->
            val width = bounds.width().toFloat()
            val height = bounds.height().toFloat()
            canvas.apply {
                drawLine(0f, r.top, width, r.top, linePaint)
                drawLine(0f, r.bottom, width, r.bottom, linePaint)
                // The vertical lines use the rect's left and right edges and cross the whole
                // height, so the four lines form a grid that frames the content.
                drawLine(r.left, 0f, r.left, height, linePaint)
                drawLine(r.right, 0f, r.right, height, linePaint)
            }
        }
    }

    override fun setAlpha(alpha: Int) {
        // no-op
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // no-op
    }

    @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat"))
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

}
