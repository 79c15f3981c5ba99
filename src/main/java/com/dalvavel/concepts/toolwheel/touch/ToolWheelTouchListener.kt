/*
 * Adapts the gesture detector's callbacks to ToolWheelTouchHandler. It builds the handler itself
 * and forwards each MotionEvent as integer or float coordinates. The setters only pass layout,
 * scale, mode and enabled state through to the handler.
 */
package com.dalvavel.concepts.toolwheel.touch

import android.graphics.PointF
import android.view.MotionEvent
import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.common.TouchUpGestureDetector
import com.dalvavel.concepts.toolwheel.ToolControlsState
import com.dalvavel.concepts.toolwheel.colorwheel.geometry.CopicWheelGeometry
import com.dalvavel.concepts.toolwheel.geometry.ToolWheelGeometry
import com.dalvavel.concepts.toolwheel.positioning.OptionsPositioning

class ToolWheelTouchListener(
        toolControlsState: ToolControlsState,
        copicWheelGeometry: CopicWheelGeometry,
        toolWheelGeometry: ToolWheelGeometry,
        distances: Distances,
        optionsPositioning: OptionsPositioning,
        selectedColorRadius: Float,
        events: ToolWheelTouchHandler.Events
) : TouchUpGestureDetector.TouchUpOnGestureListener() {

    private val toolWheelTouchHandler = ToolWheelTouchHandler(
            toolControlsState,
            selectedColorRadius, distances, optionsPositioning,
            copicWheelGeometry, toolWheelGeometry, events)

    fun setEnabled(enabled: Boolean) {
        toolWheelTouchHandler.setEnabled(enabled)
    }

    fun setPosition(x: Int, y: Int) {
        toolWheelTouchHandler.setPosition(x, y)
    }

    fun setToolMode(toolMode: LayoutData.ToolMode) {
        toolWheelTouchHandler.setToolMode(toolMode)
    }

    override fun onMultitouch(e: MotionEvent) {
        toolWheelTouchHandler.multitouchDownEvent()
    }

    override fun onDown(e: MotionEvent): Boolean =
            toolWheelTouchHandler.downEvent(e.x.toInt(), e.y.toInt())

    /**
     * Every finger-up resets the handler's gesture state, including any slider adjustment still in
     * progress.
     */
    override fun onUp(e: MotionEvent) = toolWheelTouchHandler.upEvent(e.x.toInt(), e.y.toInt())

    fun onCancel() {
        toolWheelTouchHandler.cancel()
    }

    override fun onLongPress(e: MotionEvent) {
        super.onLongPress(e)
        toolWheelTouchHandler.longPress(e.x.toInt(), e.y.toInt())
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean =
            toolWheelTouchHandler.tapEvent(e.x.toInt(), e.y.toInt())

    override fun onDoubleTapEvent(e: MotionEvent): Boolean =
        if (e.action == MotionEvent.ACTION_UP) {
            toolWheelTouchHandler.tapEvent(e.x.toInt(), e.y.toInt())
            true
        } else super.onDoubleTapEvent(e)

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean =
            toolWheelTouchHandler.touchScrolled(e2.x, e2.y, e2.pointerCount)

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean =
            e1?.let {
                toolWheelTouchHandler.flinged(velocityX, velocityY,
                        PointF(it.x, it.y),
                        PointF(e2.x, e2.y))
            } ?: false

    fun setScale(scale: Float) {
        toolWheelTouchHandler.setScale(scale)
    }
}
