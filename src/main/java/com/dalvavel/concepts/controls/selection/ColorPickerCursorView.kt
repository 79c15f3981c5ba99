/*
 * Draws the picker cursor. A crosshair drawable is centered in the bottom square of the view. A
 * ring is split into a lower half-arc in the current color and an upper half-arc in the proposed
 * color, and two thin circles outline it. Each setter stores its color and invalidates.
 * onSizeChanged must have run before a draw, since it places the drawable and the arc rect.
 */
package com.dalvavel.concepts.controls.selection

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

import com.dalvavel.concepts.controls.R
import com.dalvavel.concepts.drawable.extensions.setPositionCenter

class ColorPickerCursorView(context: Context) : View(context) {

    private var halfWidth = 0f
    private val addDrawable = context.getDrawable(R.drawable.selection_crosshairs)
            ?: throw IllegalStateException("Didn't find selection add icon")

    private var outerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.black_half_alpha)
        strokeWidth = 1f
        style = Paint.Style.STROKE
    }

    private var innerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.white_alpha)
        strokeWidth = 1f
        style = Paint.Style.STROKE
    }

    private val colorCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = context.resources.getDimension(R.dimen.color_picker_cursor_ring_width)
        strokeCap = Paint.Cap.BUTT
        style = Paint.Style.STROKE
    }

    /**
     * Strokes are centered on their path, so the arc rect is inset by half the stroke to keep the
     * ring inside the view.
     */
    private val colorArcOffset = colorCirclePaint.strokeWidth / 2

    /**
     * Default colors, shown until the setters are called.
     */
    private var currentColor = Color.RED
    private var proposedColor = Color.GREEN

    private val arcRect = RectF()

    fun setCurrentColor(currentColor: Int) {
        this.currentColor = currentColor
        invalidate()
    }

    fun setProposedColor(proposedColor: Int) {
        this.proposedColor = proposedColor
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Centers the drawable on the square of side w at the bottom of the view: for w=60 and
        // h=80 the center is (30,50).
        addDrawable.setPositionCenter(w / 2, h - w / 2)

        halfWidth = (w / 2f)
        // The rect spans the full height, so the ring is a circle only when w equals h; each side
        // is inset by half the stroke plus 0.75.
        arcRect.set(0.75f + colorArcOffset, 0.75f + colorArcOffset,
            w.toFloat() - colorArcOffset - 0.75f, h.toFloat() - colorArcOffset - 0.75f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        addDrawable.draw(canvas)

        // Lower half shows the current color, upper half the proposed one
        colorCirclePaint.color = currentColor
        // Angle 0 points right and positive sweeps run clockwise on screen, so 0 to 180 covers the
        // lower half and 180 to 360 the upper.
        canvas.drawArc(arcRect, 0f, 180f, false, colorCirclePaint)
        colorCirclePaint.color = proposedColor
        canvas.drawArc(arcRect, 180f, 180f, false, colorCirclePaint)

        // The circles are centered like the crosshair. For w=60 and a ring width of 6, the outer
        // radius is 29 and the inner radius is 24.
        canvas.drawCircle(halfWidth, height - halfWidth, halfWidth - 1f, outerCirclePaint)
        canvas.drawCircle(halfWidth, height - halfWidth, halfWidth - colorCirclePaint.strokeWidth, innerCirclePaint)

    }
}
