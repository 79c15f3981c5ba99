/*
 * Paints a rounded-rectangle button background: one pass fills the inset bounds with the normal or
 * the selected paint, and a second pass lays the highlight paint over the same shape while
 * hovered. Colors arrive through setThemeColors. setHovered and a real color change invalidate the
 * drawable, but setSelected only stores the flag, so the selected fill shows on the next redraw
 * caused elsewhere.
 */
package com.dalvavel.concepts.toolwheel.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.dalvavel.concepts.extensions.dpToPxFloat
import com.dalvavel.concepts.extensions.shrink

// Round-rect background for a "button". This just handles selected and hovered visuals,
// not more serious things like focus, onPress, etc.
class RoundRectButtonDrawable : Drawable() {
    private var isSelected = false
    private var isHovered = false
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val selectedFillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val highlightFillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val cornerRadius = dpToPxFloat(5)

    fun setSelected(selected: Boolean) {
        this.isSelected = selected
    }

    fun setHovered(hovered: Boolean) {
        isHovered = hovered
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // Both passes use this one rectangle, so the hover highlight covers exactly the filled
        // area.
        val insetBounds = bounds.shrink(1f)
        canvas.drawRoundRect(insetBounds, cornerRadius, cornerRadius, when {
            isSelected -> selectedFillPaint
            else -> fillPaint
        })
        if (isHovered) {
            canvas.drawRoundRect(insetBounds, cornerRadius, cornerRadius, highlightFillPaint)
        }
    }

    /**
     * Only the normal fill takes this alpha; the selected and highlight paints keep their own.
     */
    override fun setAlpha(alpha: Int) {
        fillPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    init {
        fillPaint.style = Paint.Style.FILL
        selectedFillPaint.style = Paint.Style.FILL
        highlightFillPaint.style = Paint.Style.FILL
    }

    fun setThemeColors(backgroundColor: Int, borderColor: Int, highlightColor: Int) {
        // Returning early when all three colors already match skips a needless invalidate.
        if (fillPaint.color == backgroundColor &&
            selectedFillPaint.color == borderColor &&
            highlightFillPaint.color == highlightColor) return
        fillPaint.color = backgroundColor
        selectedFillPaint.color = borderColor
        highlightFillPaint.color = highlightColor
        invalidateSelf()
    }
}
