/*
 * Draws one circle filled with the background colour, and while hovered the same circle again with
 * the highlight colour on top. setHovered and setThemeColors trigger a redraw.
 */
package com.dalvavel.concepts.toolwheel.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * A filled circle which is highlighted when hovered.
 */
class RoundButtonDrawable : Drawable() {
    private var isHovered = false
    private var fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var highlightFillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setHovered(hovered: Boolean) {
        isHovered = hovered
        invalidateSelf()
    }

    /**
     * The radius is half the bounds' width minus 2 px, so 48 px wide bounds give 22. The height is
     * not used, so in bounds that are not square the circle is sized by the width alone.
     */
    override fun draw(canvas: Canvas) {
        canvas.drawCircle(
            bounds.exactCenterX(),
            bounds.exactCenterY(),
            bounds.width() / 2f - 2f,
            fillPaint
        )
        if (isHovered) {
            canvas.drawCircle(
                bounds.exactCenterX(),
                bounds.exactCenterY(),
                bounds.width() / 2f - 2f,
                highlightFillPaint
            )
        }
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    /**
     * Only the base fill takes the alpha; the hover highlight keeps its own.
     */
    override fun setAlpha(alpha: Int) {
        fillPaint.alpha = alpha
    }

    fun setThemeColors(backgroundColor: Int, highlightColor: Int) {
        // Redraws only when either colour actually changes.
        if (fillPaint.color != backgroundColor || highlightFillPaint.color != highlightColor) {
            fillPaint.color = backgroundColor
            highlightFillPaint.color = highlightColor
            invalidateSelf()
        }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    init {
        fillPaint.style = Paint.Style.FILL
    }
}
