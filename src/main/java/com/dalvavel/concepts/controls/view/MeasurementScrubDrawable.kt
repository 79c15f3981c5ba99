/*
 * Draws a scrub indicator: a full-width line along the bottom edge and a short upright marker
 * whose horizontal position follows a fraction set by setValue. The marker starts centred at 0.5
 * until setValue is called. Both strokes use the width given to the constructor.
 */
package com.dalvavel.concepts.controls.view

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

import com.dalvavel.concepts.extensions.asValue
import com.dalvavel.concepts.extensions.toRectF

import kotlin.ReplaceWith

class MeasurementScrubDrawable(private val strokeWidth: Float): Drawable() {

    private val scrubLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@MeasurementScrubDrawable.strokeWidth
    }

    private val positionPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@MeasurementScrubDrawable.strokeWidth
    }

    private val tempRect = RectF()

    /**
     * Fraction used to place the marker. draw maps it onto the inset span.
     */
    private var percent: Float = 0.5f

    /**
     * Redraws at once. setColors does not request a redraw.
     */
    fun setValue(percent: Float) {
        this.percent = percent
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // Reuses tempRect instead of creating a new rectangle on every draw.
        val rect = bounds.toRectF(tempRect)

        // The line is raised by half the stroke width, so the whole stroke stays inside the
        // bounds.
        canvas.drawLine(
            rect.left,
            rect.bottom - strokeWidth/2f,
            rect.right,
            rect.bottom - strokeWidth/2f,
            scrubLinePaint)

        // The marker span is inset by one stroke width on each side. With bounds 0 to 100 and a
        // stroke of 4, the span is 4 to 96.
        val xPosition = percent.asValue(rect.left + strokeWidth, rect.right - strokeWidth)

        // The marker rises from the bottom edge to 2.5 stroke widths high, which is 10 px for a
        // stroke of 4.
        canvas.drawLine(xPosition, rect.bottom, xPosition, rect.bottom - (2.5f * strokeWidth), positionPaint)
    }

    /**
     * Alpha and colour filters are ignored. Colour comes only from setColors.
     */
    override fun setAlpha(alpha: Int) = Unit
    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    fun setColors(line: Int, position: Int) {
        scrubLinePaint.color = line
        positionPaint.color =  position
    }

    @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat"))
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
