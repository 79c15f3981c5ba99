/*
 * Draws an opacity slider as an "on" line up to the handle and an "off" line after it, with a
 * handle drawable on top. Touches become a progress value that is sent through ChangeListener as
 * begin, change and end events. The view never moves its own handle, so the owner must call
 * setHandlePosition. Handle bounds are rebuilt from the stored percentage on layout, and on draw
 * if they are still empty. setThemeColors swaps the paints, the handle drawable and the ripple
 * background for light or dark backgrounds.
 */
package com.dalvavel.concepts.layers.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.extensions.asProgress
import com.dalvavel.concepts.layers.R

class OpacitySliderView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {

    private val handleSize = context.resources.getDimensionPixelSize(R.dimen.opacity_slider_handle_height)
    private val sliderOnPaint = Paint()
    private val sliderOffPaint = Paint()

    /**
     * setThemeColors replaces this drawable. Each new instance needs its callback set, so that
     * invalidateDrawable redraws the view when the drawable's state changes.
     */
    private var handle: Drawable
    var changeListener: ChangeListener? = null

    /**
     * Holds the last position as a fraction of the track, so the bounds can be rebuilt after
     * layout.
     */
    private var percentage = 0.0f

    init {
        with(sliderOnPaint) {
            style = Paint.Style.STROKE
            strokeWidth = context.resources.getDimension(R.dimen.opacity_slider_width_on)
            color = context.getColor(R.color.black)
        }

        with(sliderOffPaint) {
            style = Paint.Style.STROKE
            strokeWidth = context.resources.getDimension(R.dimen.opacity_slider_width_off)
            color = context.getColor(R.color.black)
        }
        handle = context.getDrawable(R.drawable.opacity_slider_handle_dark)!!
        handle.callback = this
        handle.state = intArrayOf(android.R.attr.state_pressed)

        HandHover(context).also { hoverListener -> setOnHoverListener(hoverListener) }
    }

    fun setThemeColors(tintColors: TintColors) {
        sliderOffPaint.color = tintColors.subduedTextColor
        // fg text as line color is reasonably ok
        sliderOnPaint.color = tintColors.foregroundColor
        // The pressed state is carried over to the new handle, so a theme change in the middle of
        // a drag keeps its look.
        val previousState = handle.state
        handle = context.getDrawable(
            if (tintColors.lightBackgroundColor) {
                R.drawable.opacity_slider_handle_dark
            } else {
                R.drawable.opacity_slider_handle_light
            }
        )!!
        handle.callback = this
        handle.state = previousState
        setBackgroundResource(
            if (tintColors.lightBackgroundColor) {
                R.drawable.ripple_button_dark
            } else {
                R.drawable.ripple_button_light
            }
        )
    }

    /**
     * The whole view is redrawn whenever the handle drawable asks to be invalidated, for example
     * after a state change.
     */
    override fun invalidateDrawable(drawable: Drawable) {
        super.invalidateDrawable(drawable)
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Progress is computed for every event. It is passed the left padding plus half a handle
        // as the start and the width minus one handle as the span.
        val progress = event.x.asProgress(paddingLeft + handleSize / 2, width - handleSize)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                handle.state = intArrayOf(-android.R.attr.state_pressed)
                changeListener?.onPercentChangedBegin()
            }
            MotionEvent.ACTION_MOVE -> {
                changeListener?.onPercentChanged(progress)
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                changeListener?.onPercentChangedEnded(progress)
                handle.state = intArrayOf(android.R.attr.state_pressed)
            }
            else -> {
                // ignored
            }
        }
        // Every event is consumed, so this view keeps receiving the later MOVE and UP events of
        // the gesture.
        return true
    }

    fun setHandlePosition(percentage: Float) {
        this.percentage = percentage
        setHandleBounds(percentage)
        invalidate()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        setHandlePosition(percentage)
    }

    private fun setHandleBounds(percentage: Float) {
        // only worry about bounds when out width is a-ok
        if (width > 0) {
            // For example, width 200, handleSize 40 and percentage 0.5 give a left edge of 80 and
            // a right edge of 120. The off value centres the handle vertically.
            val lp = percentage * (width - handleSize)
            val off = (height - handleSize) / 2
            handle.setBounds(lp.toInt(), off, (lp + handleSize).toInt(), off + handleSize)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Empty bounds mean that layout ran while the width was still zero, so the bounds are
        // filled in on the first draw.
        if (handle.bounds.width() == 0) {
            setHandlePosition(percentage)
        }
        val y = height.toFloat() / 2
        val total = (width - handleSize).toFloat()
        val hs2 = handleSize.toFloat() / 2
        val split = total * percentage
        // The on line runs from half a handle to the split point, and the off line runs from there
        // to half a handle before the right edge.
        canvas.drawLine(hs2, y, split, y, sliderOnPaint)
        canvas.drawLine(split, y, width - hs2, y, sliderOffPaint)
        handle.draw(canvas)
    }

    interface ChangeListener {
        fun onPercentChangedBegin()

        fun onPercentChanged(percentage: Float)

        fun onPercentChangedEnded(percentage: Float)
    }
}
