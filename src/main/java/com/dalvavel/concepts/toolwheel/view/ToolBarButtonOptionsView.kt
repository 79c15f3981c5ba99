/*
 * Builds a vertical strip of three brush-option buttons for size, opacity and smoothing, with a
 * selected-color swatch below them. Each option button gets its own ToolBarGestureDetector, whose
 * ToolBarOptionButtonListener reports back to this view. This view then forwards taps, long taps
 * and scrolls to the external listener, and shifts long-tap coordinates by its own left and top.
 * The swatch records where a touch went down so that its long click can report a position. The
 * rounded background is only built once setSide has given a side, and both setSide and
 * setThemeColors rebuild it.
 */
package com.dalvavel.concepts.toolwheel.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dalvavel.concepts.brushoptions.BrushOption
import com.dalvavel.concepts.drawable.RoundRectColorDrawable
import com.dalvavel.concepts.toolwheel.R
import com.dalvavel.concepts.toolwheel.brushoptions.view.ToolBrushOptionsView
import com.dalvavel.concepts.toolwheel.touch.DistancesFactory
import com.dalvavel.concepts.toolwheel.touch.SlideAction
import com.dalvavel.concepts.toolwheel.touch.ToolBarOptionButtonListener

class ToolBarButtonOptionsView(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet),
    ToolBrushOptionsView, ToolBarOptionButtonListener.UserEvents {

    private val backgroundRadius = resources.getDimension(R.dimen.rounded_clip_radius)

    private val sizeButton = ToolBarOptionView(context, BrushOption.Size)
    private val opacityButton = ToolBarOptionView(context, BrushOption.Opacity)
    private val smoothingButton = ToolBarOptionView(context, BrushOption.Smoothing)
    /**
     * Leaves out the swatch, so setThemeColors only touches the option views; buttons below
     * includes the swatch and fixes the top-to-bottom order.
     */
    private val allOptions = listOf(sizeButton, opacityButton, smoothingButton)
    /**
     * Holds the swatch-local point of the last ACTION_DOWN, which the long-click handler reads
     * later.
     */
    private val selectedColorTouchOffset = Point()
    private val selectedColor = ToolBarOptionSelectedColorView(context)
    private val buttons = listOf(sizeButton, opacityButton, smoothingButton, selectedColor)

    private var bgColor: Int = 0
    /**
     * Stays null until the first setSide call, so updateBackground sets no background before then,
     * even after setThemeColors.
     */
    private var side: Boolean? = null

    var listener: Listener? = null

    init {
        clipToOutline = true
        orientation = VERTICAL

        // One distances object is shared by all three option listeners.
        val distances = DistancesFactory.createToolBar(resources)
        sizeButton.setGestureDetector(
            ToolBarGestureDetector(
                context,
                ToolBarOptionButtonListener(
                    BrushOption.Size,
                    distances,
                    this
                ),
                null
            )
        )
        opacityButton.setGestureDetector(
            ToolBarGestureDetector(
                context,
                ToolBarOptionButtonListener(
                    BrushOption.Opacity,
                    distances,
                    this
                ),
                null
            )
        )
        smoothingButton.setGestureDetector(
            ToolBarGestureDetector(
                context,
                ToolBarOptionButtonListener(
                    BrushOption.Smoothing,
                    distances,
                    this
                ),
                null
            )
        )
        selectedColor.setOnClickListener { listener?.colorTapped() }
        // Returning false lets the event go on to the click and long-click listeners; this handler
        // only records the down point.
        selectedColor.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                selectedColorTouchOffset.set(event.x.toInt(), event.y.toInt())
            }
            false
        }
        selectedColor.setOnLongClickListener {
            // Changes the swatch-local point into this view's coordinates, and optionLongTapped
            // then adds this view's offset: a touch at (10, 12) in a swatch whose top is 96, in a
            // strip at left 40 and top 200, reaches the listener as (50, 308).
            optionLongTapped(
                selectedColorTouchOffset.x + selectedColor.left,
                selectedColorTouchOffset.y + selectedColor.top
            )
            // Consuming the long click stops the click listener, so colorTapped is not also fired.
            true
        }

        val buttonSize = resources.getDimensionPixelSize(R.dimen.toolbar_button_cell_size)
        // Each cell is full width with a fixed height.
        buttons.forEach { addView(it, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonSize)) }

        // Clears the ViewGroup default that skips drawing this view.
        setWillNotDraw(false)
    }

    override fun optionTapped(brushOption: BrushOption) {
        listener?.optionTapped(brushOption)
    }

    /**
     * x and y are relative to this view; adding left and top puts them in the parent's
     * coordinates.
     */
    override fun optionLongTapped(x: Int, y: Int) {
        listener?.optionLongTapped(this.left + x, this.top + y)
    }

    override fun optionScrolled(brushOption: BrushOption, scrolledBy: Float, slideAction: SlideAction) {
        listener?.optionScrolled(brushOption, scrolledBy, slideAction)
    }

    fun selectedColor() = selectedColor

    fun setSide(right: Boolean) {
        // Skips rebuilding the drawable when the side is unchanged, but the first call always
        // builds it because side starts as null.
        if (side != right) {
            side = right
            updateBackground()
        }
    }

    /**
     * Selects only the button whose option matches and clears the other two; the swatch is never
     * changed here.
     */
    override fun setActiveOption(brushOption: BrushOption) {
        opacityButton.isSelected = opacityButton.brushOption == brushOption
        sizeButton.isSelected = sizeButton.brushOption == brushOption
        smoothingButton.isSelected = smoothingButton.brushOption == brushOption
    }

    override fun setOptionsStates(sizeEnabled: Boolean, opacityEnabled: Boolean, smoothingEnabled: Boolean) {
        sizeButton.isEnabled = sizeEnabled
        opacityButton.isEnabled = opacityEnabled
        smoothingButton.isEnabled = smoothingEnabled
    }

    override fun setStrokeWidth(width: String) {
        sizeButton.setValue(width)
    }

    override fun setStrokeSmoothing(smoothing: String) {
        smoothingButton.setValue(smoothing)
    }

    override fun setStrokeOpacity(opacity: String) {
        opacityButton.setValue(opacity)
    }

    fun setActiveColor(colorValue: Int) {
        selectedColor.setColor(colorValue)
    }

    fun setThemeColors(borderColor: Int, useLightText: Boolean) {
        this.bgColor = borderColor
        updateBackground()
        allOptions.forEach {
            it.setThemeColors(useLightText)
        }
    }

    /**
     * Gives null and changes nothing while side is unset; otherwise it passes the side and its
     * negation as the drawable's two flags.
     */
    private fun updateBackground() = side?.let {
        background = RoundRectColorDrawable(bgColor, backgroundRadius, it, !it)
    }


    /**
     * Extends UserEvents so that the three forwarded callbacks and colorTapped all reach one
     * object.
     */
    interface Listener : ToolBarOptionButtonListener.UserEvents {
        fun colorTapped()
    }
}
