/*
 * Draws a horizontal track with one or more draggable handle drawables and optional divider ticks,
 * and stores each handle's position as a fraction in percentages. On touch down the nearest handle
 * is picked, and once the touch slop is crossed each later event moves it. Values go to the
 * ChangeListener: in-progress updates are throttled through a main-looper Handler to one per 16
 * ms, and a final update with inProgress false is sent on up or cancel. startSliderMove,
 * moveSliderBy and endSliderMove drive handle 0 the same way from code. Handle bounds depend on
 * the view width, so onDraw fills them in once the view has been laid out.
 */
package com.dalvavel.concepts.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import com.dalvavel.concepts.common.R
import com.dalvavel.concepts.extensions.asProgress
import com.dalvavel.concepts.extensions.bounded
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.view.conceptsSubdued
import com.dalvavel.concepts.view.conceptsText
import com.dalvavel.concepts.view.isDarkMode
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A slider to portray values or allow users to provide input.
 */
class SliderView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {

    /**
     * Callbacks for a handle move: onSliderStart fires once when a drag or programmatic move
     * begins, and onPercentChanged fires with inProgress true during the move and false once at
     * its end.
     */
    interface ChangeListener {
        fun onSliderStart(sliderView: SliderView, handleIndex: Int)
        fun onPercentChanged(
            sliderView: SliderView,
            handleIndex: Int,
            percentage: Float,
            inProgress: Boolean
        )
    }

    /**
     * Last value forwarded by valueSenderHandler; starting at -1 means a first value of 0 is still
     * reported.
     */
    private var lastSentPercentage = -1f
    private var touchDownX = 0f
    private var trackingTouch = false
    /**
     * Half the platform touch slop; ACTION_MOVE treats the touch as a drag only after x has moved
     * this far from touchDownX.
     */
    private val scaledTouchSlop = ViewConfiguration.get(context).scaledTouchSlop / 2f

    /**
     * Index into handles and percentages of the handle being moved, or -1 when none is.
     */
    private var activeHandleIndex = -1
    /**
     * Largest horizontal distance from a handle's center at which ACTION_DOWN still grabs that
     * handle.
     */
    private val touchDistance = dpToPx(24)

    private val sliderHeight: Float
    private val sliderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val sliderThickPaint = Paint()
    private val sliderStrokeWidth: Float
    /**
     * Divider positions as fractions of the track, drawn as vertical ticks in onDraw.
     */
    private var dividers: FloatArray = FloatArray(0)

    private val dividerHeight: Int
    private val handleHeight: Int
    private val handleWidth: Int
    // Percentage of the first handle when a stepwise move started, -1 when no move is running
    private var slideStartPercentage = -1f

    private var changeListener: ChangeListener? = null

    fun setChangeListener(changeListener: ChangeListener?) {
        this.changeListener = changeListener
    }

    /**
     * Read from the handleCount attribute, default 1; sets the size of percentages and how many
     * handle drawables are created.
     */
    private val handleCount: Int
    private val handles = mutableListOf<Drawable>()
    private var showHandles = true

    /**
     * Handle positions as fractions, one per handle, all starting at 0; handles is indexed in
     * parallel with this list.
     */
    private val percentages = mutableListOf<Float>()
    /**
     * Value of the active handle as of the last touch event; both the throttled handler and the
     * final up or cancel report send this value.
     */
    private var percentage = 0f

    /**
     * Throttles in-progress reports: ACTION_MOVE queues one message 16 ms ahead, and when it runs
     * only a value that differs from the last one sent is passed on, for whichever handle is
     * active at that moment.
     */
    private val valueSenderHandler = Handler(Looper.getMainLooper(), Handler.Callback {
        if (percentage != lastSentPercentage) {
            lastSentPercentage = percentage
            changeListener?.onPercentChanged(this, activeHandleIndex, percentage, true)
        }
        true
    })

    init {
        sliderPaint.style = Paint.Style.STROKE
        sliderThickPaint.style = Paint.Style.STROKE

        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SliderView)
        sliderHeight = typedArray.getDimension(
            R.styleable.SliderView_sliderHeight,
            context.resources.getDimension(R.dimen.slider_height)
        )
        dividerHeight = typedArray.getDimensionPixelSize(
            R.styleable.SliderView_dividerHeight,
            context.resources.getDimensionPixelSize(R.dimen.slider_divider_height)
        )

        handleCount = typedArray.getInteger(R.styleable.SliderView_handleCount, 1)
        repeat(handleCount) { percentages += 0f }

        handleHeight = typedArray.getDimensionPixelSize(
            R.styleable.SliderView_handleSize,
            context.resources.getDimensionPixelSize(R.dimen.slider_handle_height)
        )
        // Integer division splits the handle size across handles: a 48 px handle height gives
        // width 49 for one handle and 25 for two.
        handleWidth = handleHeight / handleCount + 1

        sliderStrokeWidth = typedArray.getDimension(
            R.styleable.SliderView_strokeWidth,
            context.resources.getDimension(R.dimen.options_panel_slider_width_vert)
        )
        sliderPaint.strokeWidth = sliderStrokeWidth
        // The filled part of the track is drawn 2.5 times as thick as the rest.
        sliderThickPaint.strokeWidth = sliderStrokeWidth * 2.5f

        // Must run after handleCount is read, since it creates the handle drawables.
        setThemeColors(!context.isDarkMode())
        typedArray.recycle()
        slideStartPercentage = -1f
    }

    /**
     * Replaces all handle drawables; each gets this view as callback so its changes reach
     * invalidateDrawable, starts with the state set {state_pressed} that the view restores
     * whenever a handle stops moving, and a null drawable is skipped.
     */
    private fun createHandles(lightMode: Boolean) {
        handles.clear()
        repeat(handleCount) { index ->
            pickHandleDrawable(lightMode, index, handleCount)?.apply {
                callback = this@SliderView
                state = intArrayOf(android.R.attr.state_pressed)
                handles.add(this)
            }
        }
    }

    /**
     * Two-handle sliders use distinct left and right shapes tinted with the text color, with
     * getDrawable asserted non-null; any other count uses the light or dark pressed handle
     * drawable.
     */
    private fun pickHandleDrawable(lightMode: Boolean, handleIndex: Int, handleCount: Int): Drawable? {
        return if (handleCount == 2) {
            context.getDrawable(
                if (handleIndex == 0) {
                    R.drawable.ic_slider_handle_left
                } else {
                    R.drawable.ic_slider_handle_right
                }
            )!!.apply {
                setTint(context.conceptsText(lightMode))
            }
        } else {
            context.getDrawable(
                if (lightMode) {
                    R.drawable.option_slider_handle_pressed_light
                } else {
                    R.drawable.option_slider_handle_pressed_dark
                }
            )
        }
    }

    /**
     * Calls invalidate unconditionally so any handle drawable change triggers a full redraw.
     */
    override fun invalidateDrawable(drawable: Drawable) {
        super.invalidateDrawable(drawable)
        invalidate()
    }

    /**
     * Starts a programmatic move of handle 0: records its current value as the base for
     * moveSliderBy and switches it to the moving state.
     */
    fun startSliderMove() {
        activeHandleIndex = 0
        slideStartPercentage = percentages[0]
        handles[0].state = intArrayOf(-android.R.attr.state_pressed)
        changeListener?.onSliderStart(this, 0)
    }

    /**
     * Move the slider to respect the diff value sent in, relative to where the move started.
     */
    fun moveSliderBy(percentage: Float) {
        // A base of -1 means no move is running, so the first call starts one implicitly.
        if (slideStartPercentage == -1f) {
            startSliderMove()
        }
        // The offset applies to the start value, not the current one: start 0.4 with percentage
        // 0.3 gives 0.7, and 0.8 gives 1.2, bounded to 1.
        setActivePercentage((slideStartPercentage + percentage).bounded(0f, 1f))
        // Reports the stored value, which setActivePercentage may have kept 0.03 below a second
        // handle.
        changeListener?.onPercentChanged(this, 0, percentages[0], true)
        handles[0].state = intArrayOf(-android.R.attr.state_pressed)
    }

    /**
     * Ends a programmatic move: clears the active handle, restores the idle state, sends the final
     * value with inProgress false and resets the base so the next moveSliderBy starts afresh.
     */
    fun endSliderMove() {
        activeHandleIndex = -1
        handles[0].state = intArrayOf(android.R.attr.state_pressed)
        changeListener?.onPercentChanged(this, 0, percentages[0], false)
        slideStartPercentage = -1f
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isEnabled) {
            // Every event first applies its x to the active handle; after a finished gesture
            // activeHandleIndex is -1, so on ACTION_DOWN setActivePercentage changes nothing.
            setActivePercentage(event.x.asProgress((handleWidth / 2) + paddingLeft, width - handleWidth))
            // Copies the active value for the handler and the final report; 0 when no handle is
            // active.
            percentage = if (activeHandleIndex == -1) 0f else percentages[activeHandleIndex]

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownX = event.x
                    // Picks the handle whose center is closest to the touch but grabs it only
                    // within touchDistance; returning false otherwise means this view does not
                    // take the rest of the gesture.
                    val candidate: Drawable = handles.minBy { handle ->
                        abs(event.x - handle.bounds.centerX())
                    }
                    activeHandleIndex = if (abs(event.x - candidate.bounds.centerX()) < touchDistance) {
                        handles.indexOf(candidate)
                    } else {
                        -1
                    }
                    return activeHandleIndex != -1
                }

                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    if (activeHandleIndex != -1) {
                        // Only a gesture that passed the slop sent onSliderStart, so only then are
                        // queued reports dropped and the final value sent with inProgress false.
                        if (trackingTouch) {
                            valueSenderHandler.removeCallbacksAndMessages(null)
                            changeListener?.onPercentChanged(this, activeHandleIndex, percentage, false)
                        }
                        handles[activeHandleIndex].state = intArrayOf(android.R.attr.state_pressed)
                    }
                    activeHandleIndex = -1
                    trackingTouch = false
                    // Lets the parent intercept touches again, which was blocked when the drag
                    // started.
                    if (parent is ViewGroup) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                    return true
                }
                MotionEvent.ACTION_MOVE -> {

                    // Once tracking starts it stays on for the rest of the gesture, even if the
                    // finger moves back within the slop.
                    val moving = trackingTouch || abs(event.x - touchDownX) >= scaledTouchSlop
                    if (moving && activeHandleIndex != -1) {
                        // First move past the slop: stop a scrolling parent from taking over the
                        // gesture, mark the handle as moving and announce the start.
                        if (!trackingTouch) {
                            trackingTouch = true
                            if (parent is ViewGroup) {
                                parent.requestDisallowInterceptTouchEvent(true)
                            }
                            handles[activeHandleIndex].state = intArrayOf(-android.R.attr.state_pressed)
                            changeListener?.onSliderStart(this, activeHandleIndex)
                        }
                        // At most one report is queued, so a stream of moves yields at most one
                        // onPercentChanged per 16 ms.
                        if (!valueSenderHandler.hasMessages(0)) {
                            valueSenderHandler.sendEmptyMessageDelayed(0, 16)
                        }
                    }
                    return moving
                }
            }
            // Other actions are consumed; a disabled slider consumes no events.
            return true
        } else {
            return false
        }
    }

    /**
     * Stores a value for the active handle while keeping handles 0.03 apart: with values [0.2,
     * 0.5], dragging handle 0 to 0.6 stores 0.47 and dragging handle 1 to 0.1 stores 0.23. Only
     * the first and last handles are updated; a middle index or -1 changes nothing.
     */
    private fun setActivePercentage(percentage: Float) {
        when (activeHandleIndex) {
            0 -> {
                percentages[activeHandleIndex] = if (percentages.size > 1) {
                    percentage.coerceAtMost(percentages[1] - 0.03f)
                } else {
                    percentage
                }
            }
            percentages.lastIndex -> {
                percentages[activeHandleIndex] = if (percentages.size > 1) {
                    percentage.coerceAtLeast(percentages[activeHandleIndex - 1] + 0.03f)
                } else {
                    percentage
                }
            }
            else -> return
        }
    }

    /**
     * Copies the given fractions into dividers, reusing the array when the count matches; no
     * invalidate is called, so new ticks appear on the next draw.
     */
    fun setDividers(percentages: List<Float>) {
        // If the divider count isn't equal, regenerate the array
        if (dividers.size != percentages.size) {
            dividers = FloatArray(percentages.size)
        }
        percentages.forEachIndexed { index, value ->
            dividers[index] = value
        }
    }

    /**
     * Stores and places a handle only if validPercentage accepts the value, then redraws; onDraw
     * also calls this for every handle to lay them out.
     */
    fun setHandlePosition(handleIndex: Int, percentage: Float) {
        if (validPercentage(handleIndex, percentage)) {
            percentages[handleIndex] = percentage
            setHandleBounds(handleIndex, percentage)
            invalidate()
        }
    }

    private fun validPercentage(handleIndex: Int, percentage: Float): Boolean {
        var valid = true
        for (index in 0 until percentages.size) {
            if (handleIndex != index) {
                val isLeadingHandle = index < handleIndex
                if (isLeadingHandle == (percentage <= index)) {
                    valid = false
                    break
                }
            }
        }
        return valid
    }

    /**
     * Maps a fraction to pixel bounds inside the view and centers the handle vertically: with
     * width 525 and handleWidth 25, 0.4 gives left 200 and right 225, and 1 puts the right edge at
     * 525. Before layout the width is 0 and no bounds are set, which leaves them empty for onDraw
     * to fill in.
     */
    private fun setHandleBounds(handleIndex: Int, percentage: Float) {
        if (width > 0) {
            val contentWidth = width - handleWidth.toFloat()
            val top = (height - handleHeight) / 2
            val scaled = contentWidth * percentage
            val left = scaled.toInt()
            handles[handleIndex].setBounds(left, top, (scaled + handleWidth).toInt(), top + handleHeight)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Draws everything into a layer with alpha 100 of 255 when disabled, dimming the track and
        // handles together.
        canvas.saveLayerAlpha(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            if (isEnabled) 255 else 100
        )
        super.onDraw(canvas)
        // Empty bounds mean the handles were never placed, as before the first layout or after
        // setThemeColors recreated them, so all stored values are applied now.
        if (handles[0].bounds.width() == 0) {
            percentages.forEachIndexed { index, percentage ->
                setHandlePosition(index, percentage)
            }
        }
        val midY = (height / 2f)
        val contentWidth = width.toFloat() - handleWidth
        val paddingX = handleWidth / 2f
        // Thin full-length track, inset by half a handle width at each end to line up with the
        // handle centers at 0 and 1.
        canvas.drawLine(paddingX, midY, (width.toFloat() - paddingX), midY, sliderPaint)
        // The thick segment marks the selected range: from the track start to the only handle, or
        // between the first two handles.
        if (percentages.size == 1) {
            canvas.drawLine(paddingX, midY, handles[0].bounds.centerX().toFloat(), midY, sliderThickPaint)
        } else if (percentages.size > 1) {
            canvas.drawLine(
                handles[0].bounds.centerX().toFloat(),
                midY,
                handles[1].bounds.centerX().toFloat(),
                midY,
                sliderThickPaint
            )
        }
        // Ticks use the same inset mapping as the handles: with handleWidth 25 and width 525, a
        // divider at 0.5 sits at x 262.5 and reaches dividerHeight above and below the track.
        dividers.forEach { divider ->
            val x = paddingX + (divider * contentWidth)
            canvas.drawLine(
                x, midY - dividerHeight, x, midY + dividerHeight,
                sliderPaint
            )
        }
        if (showHandles) {
            handles.forEach {
                it.draw(canvas)
            }
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
    }

    /**
     * The height is always sliderHeight, whatever the parent allows; the width is the spec size in
     * every measure mode.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, sliderHeight.roundToInt())
    }

    /**
     * Shows/hides the SliderView handles
     */
    fun showHandle(show: Boolean) {
        // Only drawing is affected; touches still grab handles by their bounds.
        showHandles = show
        invalidate()
    }

    /**
     * Recreates the handles, which resets their state and bounds, then colors the thin track
     * subdued and the thick segment and every handle with the text color; this tint replaces the
     * one pickHandleDrawable set.
     */
    fun setThemeColors(lightMode: Boolean) {
        createHandles(lightMode)
        val controlColor = context.conceptsText(lightMode)
        val subduedColor = context.conceptsSubdued(lightMode)
        sliderPaint.color = subduedColor
        sliderThickPaint.color = controlColor
        sliderPaint.color = subduedColor
        handles.forEach { drawable ->
            drawable.setTint(controlColor)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops any queued throttled report so the listener is not called after detach.
        valueSenderHandler.removeCallbacksAndMessages(null)
    }
}
