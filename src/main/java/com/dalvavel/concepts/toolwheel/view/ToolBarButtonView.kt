/*
 * Shows one tool slot: a size label, an icon, a color strip, and active and hover overlays
 * inflated from a binding. Touches go through a GestureDetector, which reports taps and long
 * presses to the listener. The slot has three modes: a normal tool, a tool with a mono icon, and
 * the add button. setToolState or setAsAddButton chooses the mode, and setSlotBackground later
 * recolors the icon to match whichever mode was set last. setSide mirrors the horizontal
 * constraints so the color strip sits on the chosen edge.
 */
package com.dalvavel.concepts.toolwheel.view

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.ColorUtils
import com.dalvavel.concepts.extensions.alpha
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.toolwheel.R
import com.dalvavel.concepts.toolwheel.databinding.ToolbarButtonContentBinding
import com.dalvavel.concepts.view.extensions.clearHorz
import com.dalvavel.concepts.view.extensions.hidden
import com.dalvavel.concepts.view.extensions.visible

class ToolBarButtonView : ConstraintLayout {

    interface Listener {
        fun buttonLongTapped(x: Int, y: Int)
        fun buttonTapped(view: View)
    }

    var listener: Listener? = null

    /**
     * gestureListener has a property initializer, so it is set before this constructor body runs,
     * and the detector created at the end of the body gets a non-null listener.
     */
    constructor(context: Context) : super(context) {
        binding = ToolbarButtonContentBinding.inflate(LayoutInflater.from(context), this)
        // Animates the children's visibility changes, such as the size label or overlays
        // appearing, over 200 ms.
        layoutTransition = LayoutTransition().apply {
            setDuration(200L)
        }
        textColorDark = context.getColor(R.color.tool_wheel_pt_size_text)
        textColorLight = context.getColor(R.color.tool_wheel_pt_size_text_light)
        setWillNotDraw(false)
        detector = GestureDetector(context, gestureListener)
    }

    private val binding: ToolbarButtonContentBinding
    private val detector: GestureDetector

    /**
     * The detector sees each event first, and super only handles events the detector does not
     * consume.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (detector.onTouchEvent(event)) {
            return true
        }
        return super.onTouchEvent(event)
    }

    override fun onHoverEvent(event: MotionEvent): Boolean {
        // The hover overlay is shown for every hover event except exit, which hides it.
        binding.toolHover.hidden(event.action == MotionEvent.ACTION_HOVER_EXIT)
        return super.onHoverEvent(event)
    }

    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {

        // Claiming the down event keeps the rest of the gesture coming to the detector, so later
        // taps and long presses are reported.
        override fun onDown(e: MotionEvent) = true

        override fun onLongPress(e: MotionEvent) {
            super.onLongPress(e)
            // Adds this view's left and top so the point is in the parent's coordinates.
            listener?.buttonLongTapped(left + e.x.toInt(), top + e.y.toInt())
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            listener?.buttonTapped(this@ToolBarButtonView)
            return true
        }

        // Two quick taps therefore give two buttonTapped calls, one for each release.
        override fun onDoubleTapEvent(e: MotionEvent): Boolean {
            // The release of the second tap counts as another tap
            if (e.action == MotionEvent.ACTION_UP) {
                listener?.buttonTapped(this@ToolBarButtonView)
                return true
            }
            return super.onDoubleTapEvent(e)
        }
    }

    /**
     * Starts as false, so a first setSide(false) applies no ConstraintSet and the inflated
     * constraints stay as they are.
     */
    private var side: Boolean = false
    private var isActiveTool: Boolean = false
    private var isMonoToolColor: Boolean = false
    private var isAddTool: Boolean = false
    private var useLightText: Boolean = false
    /**
     * The tool's own color, which may be translucent; it is composited over bgColor before use.
     */
    private var currentColor = 0
    private var bgColor = 0

    private val textColorDark: Int
    private val textColorLight: Int

    /**
     * Keeps the mode set earlier and only re-derives the colors from the new background.
     */
    fun setSlotBackground(bgColor: Int, borderColor: Int, useLightText: Boolean) {
        this.bgColor = bgColor
        binding.toolActive.setBackgroundColor(borderColor.alpha(127))
        binding.toolHover.setBackgroundColor(borderColor.alpha(100))
        background = ColorDrawable(bgColor)
        this.useLightText = useLightText
        updateTextColor(isActiveTool, this.bgColor)
        if (isMonoToolColor) {
            updateMonoIconColorFilter(this.bgColor)
        } else if (isAddTool) {
            updateAddIconColorFilter(this.bgColor)
        } else {
            // A normal icon is tinted with the tool color drawn over the slot background; 50%
            // black (0x80000000) over white gives an opaque mid grey of about 0xFF7F7F7F.
            updateIconColorFilter(ColorUtils.compositeColors(currentColor, this.bgColor))
        }
        invalidate()
    }

    private fun updateTextColor(isActiveTool: Boolean, background: Int) {
        binding.toolSize.typeface = if (isActiveTool) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        // Dark text goes on backgrounds that lightColor reports as light, and light text goes on
        // the rest.
        binding.toolSize.setTextColor(if (background.lightColor()) textColorDark else textColorLight)
    }

    fun setAsAddButton() {
        isActiveTool = false
        isMonoToolColor = false
        isAddTool = true

        // Clears the color left over from a previous tool; add mode never uses it.
        currentColor = 0
        binding.toolSize.visible(false)
        binding.toolActive.visible(false)
        binding.toolColor.visible(false)
        binding.toolIcon.visible(true)
        binding.toolIcon.scaleType = ImageView.ScaleType.CENTER_INSIDE
        binding.toolIcon.setImageDrawable(context.getDrawable(R.drawable.ic_add_tool))
        updateAddIconColorFilter(bgColor)
        invalidate()
    }

    fun setToolState(
        thickness: String?,
        currentColor: Int,
        icon: Bitmap?,
        enabled: Boolean,
        selected: Boolean,
        monoIcon: Boolean
    ) {
        this.isMonoToolColor = monoIcon
        isAddTool = false

        isActiveTool = selected
        this.currentColor = currentColor
        binding.toolSize.visible(thickness != null)
        // A null thickness hides the label and blanks its text.
        binding.toolSize.text = thickness ?: ""

        binding.toolIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        binding.toolIcon.setImageBitmap(icon)
        // Disabled tools are dimmed to 0.4, and this also resets the 0.35 alpha that add mode
        // leaves on the icon.
        val alpha = if (enabled) 1f else 0.4f
        binding.toolIcon.alpha = alpha
        binding.toolSize.alpha = alpha

        binding.toolColor.hidden(!selected)
        binding.toolActive.hidden(!selected)

        // bgColor is whatever the last setSlotBackground set, which is 0 if it has not been called
        // yet.
        val compositeColor = ColorUtils.compositeColors(this.currentColor, bgColor)
        if (monoIcon) {
            updateMonoIconColorFilter(bgColor)
        } else {
            updateIconColorFilter(compositeColor)
        }

        // The label color follows the slot background, not the composited tool color.
        updateTextColor(isActiveTool, bgColor)

        binding.toolColor.setBackgroundColor(compositeColor)
        invalidate()
    }

    private fun updateIconColorFilter(color: Int) {
        binding.toolIcon.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Mono icons use the same dark-or-light choice as the label, so they ignore the tool color.
     */
    private fun updateMonoIconColorFilter(bgColor: Int) {
        val color = if (bgColor.lightColor()) textColorDark else textColorLight
        binding.toolIcon.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    private fun updateAddIconColorFilter(bgColor: Int) {
        val color = if (bgColor.lightColor()) textColorDark else textColorLight
        binding.toolIcon.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        // The add icon is always drawn faint, whatever its color.
        binding.toolIcon.alpha = 0.35f
    }

    fun setSide(right: Boolean) {
        // Applies a new ConstraintSet only when the side actually changes.
        if (right != side) {
            side = right
            createLayout(right).applyTo(this)
        }
    }

    /**
     * Starts from the current constraints and clears the horizontal ones of the three children. On
     * the right, the strip goes to the end and the label and icon span from the start to the
     * strip; on the left, the strip goes to the start and the label and icon span from the strip
     * to the end.
     */
    private fun createLayout(right: Boolean): ConstraintSet {
        if (right) {
            return ConstraintSet().apply {
                clone(this@ToolBarButtonView)
                clearHorz(R.id.toolColor, R.id.toolSize, R.id.toolIcon)
                connect(R.id.toolColor, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                connect(R.id.toolSize, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                connect(R.id.toolSize, ConstraintSet.END, R.id.toolColor, ConstraintSet.START)
                connect(R.id.toolIcon, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                connect(R.id.toolIcon, ConstraintSet.END, R.id.toolColor, ConstraintSet.START)
            }
        } else {
            return ConstraintSet().apply {
                clone(this@ToolBarButtonView)
                clearHorz(R.id.toolColor, R.id.toolSize, R.id.toolIcon)
                connect(R.id.toolColor, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                connect(R.id.toolSize, ConstraintSet.START, R.id.toolColor, ConstraintSet.END)
                connect(R.id.toolSize, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                connect(R.id.toolIcon, ConstraintSet.START, R.id.toolColor, ConstraintSet.END)
                connect(R.id.toolIcon, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            }
        }
    }
}
