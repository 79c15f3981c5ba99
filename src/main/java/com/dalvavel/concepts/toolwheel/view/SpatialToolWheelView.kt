/*
 * Stacks a full-size color wheel and a centred tool wheel in one frame, and sends this view's own
 * touches through a gesture detector to a ToolWheelTouchListener. setEventListener builds that
 * listener and the detector from both wheels' geometry. It must run before the first layout whose
 * bounds changed, because onLayout uses the lateinit listener. On such a layout, both wheels and
 * the listener get the same anchor point, so touch hit-tests line up with what is drawn. The
 * cached color and brush option are reapplied or consulted there, and the open state of the color
 * palette is published through a StateFlow.
 */
package com.dalvavel.concepts.toolwheel.view

import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dalvavel.concepts.brushoptions.BrushOption
import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.common.TouchUpGestureDetector
import com.dalvavel.concepts.toolwheel.R
import com.dalvavel.concepts.toolwheel.ToolControlsState
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorChangeListener
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorMenuView
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorWheelView
import com.dalvavel.concepts.toolwheel.positioning.OptionsPositioning
import com.dalvavel.concepts.toolwheel.touch.DistancesFactory
import com.dalvavel.concepts.toolwheel.touch.ToolWheelTouchHandler
import com.dalvavel.concepts.toolwheel.touch.ToolWheelTouchListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Hosts the color wheel and the tool wheel, and routes touches to the tool wheel touch listener.
 */
class SpatialToolWheelView(
    context: Context,
    val toolWheel: ToolWheelView,
    private val colorWheel: ColorWheelView,
    private val toolControlsState: ToolControlsState
) : FrameLayout(context) {

    /**
     * Becomes true only when openColorWheel receives a non-null palette, and false otherwise.
     */
    private val _colorWheelOpen = MutableStateFlow(false)
    val colorWheelOpenFlow: StateFlow<Boolean> = _colorWheelOpen.asStateFlow()

    private lateinit var toolWheelTouchListener: ToolWheelTouchListener
    /**
     * Stays null until setEventListener runs. Until then, touches fall back to FrameLayout's
     * default handling.
     */
    private var gestureDetector: TouchUpGestureDetector? = null

    /**
     * Cached so onLayout can push it to the color wheel again after repositioning.
     */
    private var selectedColor = 0

    /**
     * Chooses the horizontal anchor in onLayout.
     */
    private var option: BrushOption = BrushOption.None

    init {
        // The color wheel is added first, so the tool wheel is drawn above it and is offered
        // touches before it.
        addView(
            colorWheel,
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .apply { gravity = Gravity.CENTER }
        )
        addView(
            toolWheel,
            LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { gravity = Gravity.CENTER }
        )
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Intercepting ACTION_DOWN sends that gesture to this view's onTouchEvent instead of the
        // children. This happens only while the copic wheel is open and the touch misses the color
        // menu button, so the button still receives its own touches.
        return ev.action == MotionEvent.ACTION_DOWN
                && toolControlsState.isCopicColorWheelOpen()
                && !colorWheel.touchInsideColorMenuButton(this, ev.x.toInt(), ev.y.toInt())
    }

    fun setColorListeners(
        colorWheelActionListener: ColorMenuView.ColorMenuToolListener?,
        colorChangeListener: ColorChangeListener,
        colorMenuPaletteListener: ColorMenuView.ColorMenuPaletteListener
    ) {
        colorWheel.setColorListeners(
            colorWheelActionListener,
            colorChangeListener,
            colorMenuPaletteListener
        )
    }

    fun setEventListener(
        eventListener: ToolWheelTouchHandler.Events,
        optionsPositioning: OptionsPositioning
    ) {
        val copicWheelGeometry = colorWheel.copicWheelGeometry()
        val toolWheelGeometry = toolWheel.toolWheelGeometry()
        val distancesFactory = DistancesFactory.createToolWheel(resources)
        // Half the selected-color diameter.
        val separationForHighlight = (resources.getDimension(R.dimen.selected_color_size) / 2)

        toolWheelTouchListener =
            ToolWheelTouchListener(
                toolControlsState,
                copicWheelGeometry,
                toolWheelGeometry,
                distancesFactory,
                optionsPositioning,
                separationForHighlight,
                eventListener
            )

        gestureDetector =
            TouchUpGestureDetector(context, toolWheelTouchListener, null)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returns the detector's result once it exists, and FrameLayout's default otherwise.
        return gestureDetector?.onTouchEvent(event) ?: super.onTouchEvent(event)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // brushOption does not request a layout, so a new option only moves the wheels at the next
        // layout whose bounds changed.
        if (changed) {
            // centred horizontally when no option is active, otherwise at a fixed offset
            val leftTarget = if (option == BrushOption.None) width / 2 else 200
            colorWheel.setPosition(leftTarget, height / 2, false, false)
            // Reapplies the cached color after the wheel has been moved.
            setSelectedColor(selectedColor)

            toolWheel.positionChanged(
                leftTarget,
                height / 2, LayoutData.Corner.TopLeft,
                null
            )
            // Gives the touch listener the same anchor as the wheels, so its hit-testing matches
            // their drawn position.
            toolWheelTouchListener.setPosition(leftTarget, height / 2)
        }
    }

    fun openColorWheel(openPalette: LayoutData.ColorPalette?) {
        // The wheel is shown even for a null palette, while the flow then reports false.
        colorWheel.show(openPalette, false)

        _colorWheelOpen.value = openPalette != null
    }

    fun setColorWheelAngle(angle: Float) {
        colorWheel.angle = angle
    }

    /**
     * Stored for the next onLayout and forwarded to the tool wheel right away.
     */
    fun brushOption(option: BrushOption) {
        this.option = option
        toolWheel.setActiveOption(option)
    }

    fun setSelectedColor(color: Int) {
        selectedColor = color
        colorWheel.setSelectedColor(color)
    }
}
