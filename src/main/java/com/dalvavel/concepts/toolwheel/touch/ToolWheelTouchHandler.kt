/*
 * Turns the tool wheel's touch input into wheel actions: hit tests against the centre swatch, the
 * brush-option ring, the tool wheel and the color wheels, slider adjustments and wheel rotation,
 * reported through Events. Each gesture must begin with downEvent, which records the per-gesture
 * state that later calls read: the touched option, start angles and whether rotation is allowed.
 * touchScrolled, tapEvent and flinged then branch on that state and on whether a color wheel is
 * open. upEvent or cancel clears it for the next gesture. All hit radii are multiplied by the zoom
 * scale that setScale sets, so setPosition and setScale must track the view's current layout.
 */
package com.dalvavel.concepts.toolwheel.touch

import android.graphics.Point
import android.graphics.PointF
import com.dalvavel.concepts.brushoptions.BrushOption
import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.extensions.bounded
import com.dalvavel.concepts.extensions.distanceTo
import com.dalvavel.concepts.toolwheel.ToolControlsState
import com.dalvavel.concepts.toolwheel.colorwheel.geometry.CopicWheelGeometry
import com.dalvavel.concepts.toolwheel.geometry.ToolWheelGeometry
import com.dalvavel.concepts.toolwheel.geometry.angle
import com.dalvavel.concepts.toolwheel.geometry.angleDegrees
import com.dalvavel.concepts.toolwheel.geometry.clockwise
import com.dalvavel.concepts.toolwheel.geometry.rotateByAngle
import com.dalvavel.concepts.toolwheel.geometry.within
import com.dalvavel.concepts.toolwheel.positioning.OptionsPositioning

class ToolWheelTouchHandler(
        private val toolControlsState: ToolControlsState,
        private val selectedColorRadius: Float,
        private val distances: Distances,
        private val optionsPositioning: OptionsPositioning,
        private val copicWheelGeometry: CopicWheelGeometry,
        private val toolWheelGeometry: ToolWheelGeometry,
        private val events: Events
) {
    /**
     * Stays null until setToolMode runs; while null, a down event is only handled when a color
     * wheel is open.
     */
    private var toolMode: LayoutData.ToolMode? = null

    private val center = Point()
    private var zoomScale = 1f

    private var enabled = true

    /**
     * Result of the last downEvent; longPress does nothing unless it is true.
     */
    private var downHandled = false
    private var canRotateWheel = false
    /**
     * Angles captured at touch down; during a drag the new angle is the stored wheel angle plus
     * the change in finger angle since touchStartAngle.
     */
    private var toolWheelPrevAngle = 0f
    private var colorWheelPrevAngle = 0f
    private var touchStartAngle = 0f

    /**
     * Option under the finger at touch down; the first scroll selects it, or adjusts it if it is
     * already selected.
     */
    private var touchDownBrushOption = BrushOption.None
    private val touchDownBrushPosition = PointF()
    private val sliderAdjustStartPosition = PointF()
    private var sliderAdjustmentDirection = LockedDirection.None
    /**
     * Reused by every hit test so that no PointF is allocated per check.
     */
    private val cachePoint = PointF()

    interface Events : CopicWheelTouchHandler.Events {
        fun redoChosen()
        fun undoChosen()

        fun brushOptionChosen(newBrushOption: BrushOption): Boolean
        fun brushOptionAdjusted(percentageBy: Float, slideAction: SlideAction)
        fun toolBarDragStarted(x: Int, y: Int)
        fun toolWheelDragStarted(x: Int, y: Int)
        fun toolSlotChosen(index: Int)

        fun openColorWheel(x: Int, y: Int)
        fun startCornerToolWheelFling(velocityX: Float, velocityY: Float, angle: Float,
                clockwise: Boolean)

        fun toolWheelAngleChanged(newAngle: Float)
    }

    fun setPosition(centerX: Int, centerY: Int) {
        center.set(centerX, centerY)
    }

    fun setScale(scale: Float) {
        zoomScale = scale
        toolWheelGeometry.setScale(scale)
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun downEvent(x: Int, y: Int): Boolean {
        if (!enabled) {
            downHandled = false
            return false
        }
        // On the Copic wheel, a touch beyond the inner geometry's start radius begins a wheel
        // rotation, and it takes priority over every other hit test.
        val copicGeometryHandle = toolControlsState.isCopicColorWheelOpen() &&
                Point(x, y).distanceTo(center) > copicWheelGeometry.innerGeometry.startRadius
        if (copicGeometryHandle) {
            events.cancelFling()
            // Any fling still running is cancelled, so the rotation starts from the angle the
            // wheel has now.
            colorWheelPrevAngle = toolControlsState.colorWheelAngle.value!!.toFloat()
            touchStartAngle = angleDegrees(x - center.x.toFloat(), y - center.y.toFloat())
            downHandled = true
            return true
        }

        downHandled = shouldHandleDownEvent(x.toFloat(), y.toFloat())
        // Touches on the centre swatch, or taken while a color wheel is open, record no drag state
        // here; they are handled later by tapEvent.
        if (downHandled &&
                !selectedColorHit(x, y) &&
                !toolControlsState.isColorWheelOpen()) {
            if (brushOptionsHit(x, y)) {
                touchDownBrushPosition.set(x.toFloat(), y.toFloat())
                touchDownBrushOption = optionsPositioning.brushOptionAt(
                        angle(x - center.x, y - center.y),
                        toolControlsState.selectedBrushOption.value!!)
            } else if (toolWheelHit(x, y) && toolControlsState.corner != null) {
                canRotateWheel = true
                toolWheelPrevAngle = toolControlsState.toolWheelAngle.value!!.toFloat()
                touchStartAngle = angleDegrees(
                        (x - center.x).toFloat(),
                        (y - center.y).toFloat())
            }
        }
        return downHandled
    }

    fun upEvent(x: Int, y: Int) {
        // Sends the final slider value for this position before the gesture state is reset.
        endSliderAdjustment(x, y)
        canRotateWheel = false
        touchDownBrushOption = BrushOption.None
    }

    fun multitouchDownEvent() {
        toolControlsState.closeColorWheel()
    }

    /**
     * Without coordinates (from cancel) no End value is sent, but the option is still deselected
     * and the locked direction is cleared.
     */
    private fun endSliderAdjustment(x: Int? = null, y: Int? = null) {
        if (sliderAdjustmentDirection != LockedDirection.None) {
            if (x != null && y != null)
                events.brushOptionAdjusted(
                        calculateBrushOptionPercentage(sliderAdjustStartPosition,
                                x.toFloat(), y.toFloat()),
                        SlideAction.End)
            events.brushOptionChosen(BrushOption.None)
            touchDownBrushOption = BrushOption.None
            sliderAdjustmentDirection = LockedDirection.None
        }
    }

    fun longPress(x: Int, y: Int) {
        if (!downHandled) return
        if (toolControlsState.isCopicColorWheelOpen()) return
        // Dragging the whole wheel is only offered while no brush option is open; the offset from
        // the centre is passed on.
        if (toolControlsState.selectedBrushOption.value == BrushOption.None) {
            events.toolWheelDragStarted(x - center.x, y - center.y)
        }
    }

    fun tapEvent(x: Int, y: Int): Boolean {
        val colorWheelOpen = toolControlsState.isColorWheelOpen()
        val copicColorWheelOpen = toolControlsState.isCopicColorWheelOpen()
        val selectedHit = selectedColorHit(x, y)
        // Branches are checked in order. The centre swatch opens the color wheel, or closes an
        // open Copic wheel. The option ring works only while the color wheel is closed. Then a
        // Copic color pick is tried, and only after that the tool-wheel slices.
        when {
            !colorWheelOpen && selectedHit -> {
                events.openColorWheel(center.x, center.y)
                return true
            }
            copicColorWheelOpen && selectedHit -> {
                toolControlsState.closeColorWheel()
                return true
            }
            brushOptionsHit(x, y) && !colorWheelOpen -> {
                val option = optionsPositioning.brushOptionAt(
                        angle(x - center.x, y - center.y),
                        toolControlsState.selectedBrushOption.value!!)
                return events.brushOptionChosen(option)
            }
            copicColorWheelOpen -> {
                return checkForColorChosen(x, y)
            }
            toolWheelHit(x, y) -> {
                val hit = toolWheelGeometry.toolHit(x - center.x, y - center.y)
                if (hit != null) {
                    // Slices that are not tools map by index: 9 triggers undo and 8 triggers redo;
                    // any other non-tool slice is still reported as handled.
                    if (toolWheelGeometry.isTool(hit)) {
                        events.toolSlotChosen(hit.sliceIndex)
                    } else if (hit.sliceIndex == 9) {
                        events.undoChosen()
                    } else if (hit.sliceIndex == 8) {
                        events.redoChosen()
                    }
                }
                return hit != null
            }
            else -> return false
        }
    }

    private fun checkForColorChosen(x: Int, y: Int): Boolean {
        // The touch is rotated by the wheel's current angle so the color hit test can use
        // unrotated wheel coordinates.
        val coords = rotateByAngle(
                (x - center.x).toFloat(), (y - center.y).toFloat(),
                toolControlsState.colorWheelAngle.value!!.toFloat())
        val hitResult = copicWheelGeometry.colorHitTest(coords.x, coords.y)
        events.colorChosenInColorWheel(hitResult)
        return hitResult != null
    }

    fun touchScrolled(x: Float, y: Float, pointerCount: Int): Boolean {
        if (toolControlsState.isColorWheelOpen()) {
            val touchToAngle = angleDegrees(x - center.x, y - center.y)
            // Example: the wheel was at 30° at down, the finger started at 90° and is now at 120°,
            // so the new angle is 30 + 30 = 60°.
            events.colorWheelAngleChanged(colorWheelPrevAngle + (touchToAngle - touchStartAngle))
            return true
        } else if (pointerCount > 1) {
            touchDownBrushOption = BrushOption.None
            return false
        } else if (touchDownBrushOption != BrushOption.None) {
            if (toolControlsState.selectedBrushOption.value == BrushOption.None) {
                // If the choice is refused, the pending option is cleared and later scrolls in
                // this gesture skip the option branch.
                if (!events.brushOptionChosen(touchDownBrushOption)) {
                    touchDownBrushOption = BrushOption.None
                }
            } else if (sliderAdjustmentDirection == LockedDirection.None) {
                // The slide axis is locked once, using the touch-down position and the threshold
                // distance. While it is still None, this scroll is ignored and the next one tries
                // again.
                sliderAdjustmentDirection = determineSlideDirection(
                        x, y, touchDownBrushPosition,
                        distances.lockDirectionDistanceThreshold)

                if (sliderAdjustmentDirection != LockedDirection.None) {
                    // The start point is reset to where the lock happened, so the Start value is
                    // always 0 and later values are measured from here.
                    sliderAdjustStartPosition.set(x, y)
                    events.brushOptionAdjusted(
                            calculateBrushOptionPercentage(sliderAdjustStartPosition, x, y),
                            SlideAction.Start)
                }
            } else {
                events.brushOptionAdjusted(
                        calculateBrushOptionPercentage(sliderAdjustStartPosition, x, y),
                        SlideAction.InProgress)
            }
            return true
        } else if (canRotateWheel && toolControlsState.corner != null) {
            val angle = angleDegrees(x - center.x, y - center.y)
            events.toolWheelAngleChanged(toolWheelPrevAngle + (angle - touchStartAngle))
            return true
        }

        return false
    }

    /**
     * Upward movement counts as positive on the vertical axis because screen y grows downward. The
     * distance is divided by the zoomed slider length and clamped to [-1, 1]. Example: slider
     * length 200 at zoom 1.5 gives 300 px, so moving 150 px right gives 0.5 and moving 600 px
     * gives 1. It must only be called after a direction is locked.
     */
    private fun calculateBrushOptionPercentage(
            startPosition: PointF,
            x: Float,
            y: Float): Float =
            (when (sliderAdjustmentDirection) {
                LockedDirection.Vertical -> {
                    startPosition.y - y
                }
                LockedDirection.Horizontal -> {
                    x - startPosition.x
                }
                else -> throw IllegalStateException("no adjustment direction")
            } / (distances.optionSliderLength * zoomScale)).bounded(-1f, 1f)

    fun flinged(velocityX: Float, velocityY: Float, start: PointF, end: PointF): Boolean {
        if (toolControlsState.isColorWheelOpen()) {
            // The rotation sense comes from the start and end points relative to the wheel centre,
            // and the current wheel angle is passed with the velocity.
            val clockwise = clockwise(
                    PointF(center.x.toFloat(), center.y.toFloat()),
                    start, end)
            events.startColorWheelFling(velocityX, velocityY,
                    toolControlsState.colorWheelAngle.value!!.toFloat(), clockwise)
            return true
        } else if (toolControlsState.corner != null) {
            val clockwise = clockwise(
                    PointF(center.x.toFloat(), center.y.toFloat()),
                    start, end)
            events.startCornerToolWheelFling(velocityX, velocityY,
                    toolControlsState.toolWheelAngle.value!!.toFloat(), clockwise)
            return true
        }
        return false
    }

    private fun selectedColorHit(x: Int, y: Int): Boolean {
        cachePoint.x = x.toFloat()
        cachePoint.y = y.toFloat()
        return cachePoint.within(center.x, center.y, selectedColorRadius * zoomScale)
    }

    private fun brushOptionsHit(x: Int, y: Int): Boolean {
        cachePoint.x = x.toFloat()
        cachePoint.y = y.toFloat()
        return cachePoint.within(center.x, center.y, optionsPositioning.radius * zoomScale)
    }

    private fun toolWheelHit(x: Int, y: Int): Boolean {
        cachePoint.x = x.toFloat()
        cachePoint.y = y.toFloat()
        // The brush-option circle is excluded, so the tool wheel only counts as hit in the ring
        // outside the option radius.
        return cachePoint.within(center.x, center.y, toolWheelGeometry.toolWheelRadius * zoomScale) &&
                !brushOptionsHit(x, y)
    }

    fun setToolMode(toolMode: LayoutData.ToolMode) {
        this.toolMode = toolMode
    }

    private fun shouldHandleDownEvent(x: Float, y: Float): Boolean {
        // In ToolWheel mode any touch inside the wheel radius is taken; otherwise touches are
        // taken only while a color wheel is open, wherever they land.
        if (toolMode == LayoutData.ToolMode.ToolWheel) {
            cachePoint.x = x
            cachePoint.y = y
            if (cachePoint.within(center.x, center.y, toolWheelGeometry.toolWheelRadius * zoomScale))
                return true
        }
        return toolControlsState.isColorWheelOpen()
    }

    fun cancel() {
        endSliderAdjustment()
        canRotateWheel = false
        touchDownBrushOption = BrushOption.None
    }
}
