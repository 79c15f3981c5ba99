/*
 * Paints a solid bar along the bottom of its bounds, inset barPadding from the left and right
 * sides. The height starts at 3dp and can be changed through setBarHeight, which triggers a
 * redraw. Alpha and color filters are ignored.
 */
package com.dalvavel.concepts.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.extensions.dpToPxFloat
import com.dalvavel.concepts.extensions.toRectF

internal class ToggleBackgroundSelectedDrawable(
    @ColorInt borderColor: Int
) : Drawable() {

    /**
     * A float padding feeds drawRect directly; the bar height stays an Int because setBarHeight
     * takes Int pixels.
     */
    private val barPadding = dpToPxFloat(3)
    private var barHeight = dpToPx(3)

    private val fill = Paint().apply {
        style = Paint.Style.FILL_AND_STROKE
        color = borderColor
    }

    /**
     * Handed to toRectF on every draw call.
     */
    private val cacheRect = RectF()

    override fun draw(canvas: Canvas) {
        val r = bounds.toRectF(cacheRect)
        // Coordinates come from the bounds' width and height, not their offsets. For example, with
        // 100x40 bounds, 3px padding and a 3px height, the bar covers (3,37) to (97,40).
        canvas.drawRect(
            barPadding, r.height() - barHeight,
            r.width() - barPadding, r.height(),
            fill
        )
    }

    override fun setAlpha(alpha: Int) {
        // no-op
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // no-op
    }

    @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat"))
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * A height larger than the bounds extends the bar's top above the top edge of the bounds.
     */
    fun setBarHeight(height: Int) {
        barHeight = height
        invalidateSelf()
    }

}
