/*
 * Draws the selection cursor as an add or remove icon, optionally ringed by a stroked circle, with
 * a lock icon on top when locked. Callers change state through the setters, and onDraw reads that
 * state on the next redraw. onSizeChanged has to run before drawing, because it places the icons
 * and works out the circle's centre and radius from the view width.
 */
package com.dalvavel.concepts.controls.selection

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import com.dalvavel.concepts.controls.R
import com.dalvavel.concepts.drawable.extensions.setPositionCenter
import com.dalvavel.concepts.drawable.extensions.setPositionCenterHorizontal

class SelectionCursorView(context: Context) : View(context) {

    /**
     * Each icon is loaded once, at construction. A missing resource makes construction fail with
     * IllegalStateException, so the view is never left with no icon to draw.
     */
    private val addDrawable: Drawable =
            context.getDrawable(R.drawable.selection_crosshairs)
                    ?: throw IllegalStateException("Didn't find selection add icon")
    private val removeDrawable: Drawable =
            context.getDrawable(R.drawable.selection_subtract)
                    ?: throw IllegalStateException("Didn't find selection remove icon")
    private val lockedDrawable: Drawable =
            context.getDrawable(R.drawable.selection_locked)
                    ?: throw IllegalStateException("Didn't find selection remove icon")

    private var add = true
    private var drawBorder = false
    private var locked = false
    private var circlePaint: Paint
    /**
     * radius and halfWidth stay 0 until onSizeChanged runs, so a border drawn before layout has
     * zero radius.
     */
    private var radius = 0f
    private var halfWidth = 0f

    init {
        add = true
        circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        circlePaint.style = Paint.Style.STROKE
        circlePaint.strokeCap = Paint.Cap.BUTT
        circlePaint.strokeWidth = context.resources.getDimension(R.dimen.selection_cursor_border_width)
    }

    /**
     * Each setter below calls invalidate only when the value actually changes, so repeated calls
     * with the same value cause no redraw.
     */
    fun setIsAdd(add: Boolean) {
        if (this.add != add) {
            this.add = add
            invalidate()
        }
    }

    fun setIsLocked(locked: Boolean) {
        if (this.locked != locked) {
            this.locked = locked
            invalidate()
        }
    }

    /** Shows an additional circular border around the visible selection cursor. */
    fun setBorder(show: Boolean) {
        if (drawBorder != show) {
            drawBorder = show
            invalidate()
        }
    }

    /** Sets the color of the circular cursor border. */
    fun setBorderColor(color: Int) {
        if (circlePaint.color != color) {
            circlePaint.color = color
            invalidate()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The add and remove icons and the circle share the point (w/2, h - w/2), the middle of a
        // width-sized square at the bottom of the view. The lock icon is given x = w/2 and y = 0,
        // at the top.
        addDrawable.setPositionCenter(w / 2, h - w / 2)
        removeDrawable.setPositionCenter(w / 2, h - w / 2)
        lockedDrawable.setPositionCenterHorizontal(w / 2, 0)

        halfWidth = w / 2f
        // A stroke is centred on its path, so subtracting the full stroke width keeps the ring
        // inside the view. Example: w = 100 and stroke 4 give halfWidth 50 and radius 46, so the
        // outer edge sits at 48.
        radius = halfWidth - circlePaint.strokeWidth
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The draw order sets the stacking: the icon first, the border over it, and the lock icon
        // last, on top.
        val drawable = if (add) addDrawable else removeDrawable
        drawable.draw(canvas)

        if (drawBorder) {
            canvas.drawCircle(halfWidth, height - halfWidth, radius, circlePaint)
        }

        if (locked) {
            lockedDrawable.draw(canvas)
        }
    }
}
