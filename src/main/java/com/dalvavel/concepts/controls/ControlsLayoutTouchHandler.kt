/*
 * Turns touch moves into position updates for whichever control setInControl selected, and reports
 * the end of the drag when the pointer lifts or the gesture is cancelled. setInControl must run
 * before a drag: it picks the control, records the touch-down offset the tool wheel uses, and
 * clears lastMove so that the first move of any other control yields a zero delta. The tool wheel
 * receives absolute positions minus that offset, snapped through the optional ToolWheelSnapper,
 * while the other controls receive per-event deltas. Every result goes to the
 * ControlsLayoutPositioning callback.
 */
package com.dalvavel.concepts.controls

import android.graphics.Point
import android.view.MotionEvent
import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.common.Margin
import com.dalvavel.concepts.common.set
import com.dalvavel.concepts.toolwheel.positioning.ToolWheelSnapper

class ControlsLayoutTouchHandler(
    private val controlsLayoutPositioning: ControlsLayoutPositioning,
    private val toolWheelDiameter: Int,
) {
    /**
     * Stays set after a drag ends; only setInControl replaces it.
     */
    private var control: Control? = null
    private var inControl = false
    var toolWheelSnapper: ToolWheelSnapper? = null
    private var touchDownOffset = Point()
    /**
     * Reused for every tool-wheel move instead of allocating a new point per event.
     */
    private val cachePoint = Margin(0, 0)
    private var lastMove: Point? = Point()

    fun onTouch(motionEvent: MotionEvent): Boolean {
        // Down, move and unlisted actions return true to keep the gesture; up and cancel fall
        // through to return false.
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_MOVE -> {
                when (control) {
                    Control.ToolWheel -> {
                        cachePoint.set(
                            (motionEvent.x - touchDownOffset.x).toInt(),
                            (motionEvent.y - touchDownOffset.y).toInt(),
                        )

                        // A null snapper yields a null corner, which is passed on unchanged.
                        val corner = toolWheelSnapper?.moveTo(cachePoint, toolWheelDiameter)
                        controlsLayoutPositioning.toolWheelMoved(
                            cachePoint.x,
                            cachePoint.y,
                            corner,
                            false,
                        )
                    }
                    Control.Layers -> moveTo(motionEvent.x.toInt(), motionEvent.y.toInt()) { dx, dy ->
                        controlsLayoutPositioning.layersMoved(dx, dy)
                    }
                    Control.ToolBar -> moveTo(motionEvent.x.toInt(), motionEvent.y.toInt()) { dx, dy ->
                        controlsLayoutPositioning.toolBarMoved(dx, dy, false)
                    }
                    Control.Precision -> moveTo(motionEvent.x.toInt(), motionEvent.y.toInt()) { dx, dy ->
                        controlsLayoutPositioning.precisionMoved(dx, dy)
                    }
                    else -> { /* ignored */ }
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Up and cancel both end the drag, but only ACTION_UP passes true for the save
                // flag.
                inControl = false
                when (control) {
                    Control.ToolWheel -> controlsLayoutPositioning.toolWheelMoveEnded(
                        motionEvent.action == MotionEvent.ACTION_UP,
                        true,
                    )
                    Control.Layers -> controlsLayoutPositioning.layersMoveEnded(
                        motionEvent.action == MotionEvent.ACTION_UP,
                    )
                    Control.ToolBar -> controlsLayoutPositioning.toolBarMoveEnded(
                        motionEvent.action == MotionEvent.ACTION_UP,
                        true,
                    )
                    Control.Precision -> controlsLayoutPositioning.precisionMoveEnded(
                        motionEvent.action == MotionEvent.ACTION_UP,
                    )
                    else -> { /* ignored */
                    }
                }
            }
            else -> return true
        }

        return false
    }

    /**
     * The first move after setInControl finds lastMove null, reports (0, 0) and starts tracking;
     * later moves report the change since the previous event, e.g. x 120 after x 100 gives dx 20.
     */
    private fun moveTo(x: Int, y: Int, action: (dx: Int, dy: Int) -> Unit) {
        var dx = 0
        var dy = 0
        val lastMove = lastMove
        if (lastMove == null) {
            this.lastMove = Point()
        } else {
            dx = x - lastMove.x
            dy = y - lastMove.y
        }
        this.lastMove?.set(x, y)
        action(dx, dy)
    }

    fun inControl() = inControl

    fun setInControl(
        inControl: Boolean,
        control: Control,
        x: Int = 0,
        y: Int = 0,
    ) {
        this.control = control
        this.inControl = inControl
        touchDownOffset.set(x, y)
        // Clearing lastMove makes the next delta-based move start from zero instead of jumping
        // from the previous drag's last point.
        lastMove = null
    }

    /**
     * The moved callbacks fire once per move event, and the matching moveEnded callback fires once
     * per up or cancel.
     */
    interface ControlsLayoutPositioning {
        fun toolWheelMoved(
            x: Int,
            y: Int,
            corner: LayoutData.Corner?,
            animate: Boolean,
        )

        fun toolWheelMoveEnded(save: Boolean, animate: Boolean)

        fun controlsMaximized(userActioned: Boolean)

        fun layersMoved(dx: Int, dy: Int)

        fun layersMoveEnded(save: Boolean)

        fun toolBarMoved(dx: Int, dy: Int, save: Boolean)

        fun toolBarMoveEnded(save: Boolean, animate: Boolean)

        fun precisionMoved(dx: Int, dy: Int)

        fun precisionMoveEnded(save: Boolean)

        fun controlsMinimized(userActioned: Boolean)
    }
}
