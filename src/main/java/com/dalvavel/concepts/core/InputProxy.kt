/*
 * Turns Android touch, hover and scroll MotionEvents into packed input records and hands them to
 * the Canvas. Each touch event's action is first normalized for S-Pen codes, then dispatched by
 * type. Per pointer, the shared packer is reset, filled with points (batched historical points
 * first, then the current one) and its buffer is passed to canvas.processInput. Device
 * capabilities are cached per tool type in deviceMap. Real touch events are recorded into the
 * motion predictor, and predictTouchEvent feeds predicted events back through the same path with
 * isPrediction set. lastRzValue is shared by live, historical and predicted points.
 */
package com.dalvavel.concepts.core

import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import androidx.input.motionprediction.MotionEventPredictor
import com.bugsnag.android.Bugsnag
import timber.log.Timber
import kotlin.math.abs

class InputProxy(
    view: View,
    private val canvas: Canvas,
    private val displayDensity: Float
) {
    /**
     * One packer serves every record: callers reset it, pack points and pass its buffer and size
     * to the canvas before the next reset, so calls must not interleave.
     */
    private val packer = InputEventPacker()
    /**
     * Keyed by tool type, not device id, so there is one cached DeviceInfo per tool type, replaced
     * whenever a new device id shows up for that tool.
     */
    private val deviceMap = hashMapOf<Int, DeviceInfo>()
    /**
     * Fed only by onTouchEvent; predicted events are never recorded back into it.
     */
    private val motionPredictor = MotionEventPredictor.newInstance(view)

    /**
     * Despite the name, this sets the range of y values that are allowed: finger or mouse downs
     * with raw y outside top..bottom are dropped. Both zero, or top > bottom, clears the range and
     * disables filtering. Example: (100, 2000) rejects a down at y=50 and accepts one at y=500.
     */
    fun setEdgeExclusionMargins(top: Int, bottom: Int) {
        touchIncludeRange =
            if ((top == 0 && bottom == 0) || top > bottom) null
            else (top.toFloat())..(bottom.toFloat())
    }

    /**
     * Returns true when at least one record reached the canvas. It returns false for rejected
     * downs, unknown tool types and unhandled actions.
     */
    fun processTouchEvent(event: MotionEvent, isPrediction: Boolean): Boolean {
        val device = event.device
        // Looked up from pointer 0 before dispatch, so the device cache is refreshed even for
        // events that are later rejected; only the ACTION_UP branch reads it.
        val deviceInfo = getDeviceInfo(event, 0, device)
        // Uptime in seconds, used as the timestamp for every non-stylus point.
        val clockTime = SystemClock.uptimeMillis().toDouble() / 1000.0
        val pointerCount = event.pointerCount

        return when (convertSPenEventAction(event.actionMasked)) {
            MotionEvent.ACTION_DOWN -> {
                // Only the first pointer's down is checked against the range; downs of later
                // pointers (ACTION_POINTER_DOWN) are never filtered.
                if (inExclusionMargin(event.getToolType(0), event.y)) false
                else processInput(event, isPrediction, 0,
                    InputEventKind.POINTER_PRESSED, clockTime, device)
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                processInput(event, isPrediction, event.actionIndex,
                    InputEventKind.POINTER_PRESSED, clockTime, device)
            }

            MotionEvent.ACTION_POINTER_UP -> {
                // A pointer lifted with FLAG_CANCELED is reported as a cancel instead of a
                // release.
                val kind = if ((event.flags and MotionEvent.FLAG_CANCELED) ==
                    MotionEvent.FLAG_CANCELED)
                    InputEventKind.POINTER_CANCELED
                else InputEventKind.POINTER_RELEASED
                processInput(event, isPrediction, event.actionIndex, kind, clockTime, device)
            }

            MotionEvent.ACTION_MOVE -> {
                var result = false

                val historySize = event.historySize

                // Each pointer gets its own record and canvas call. Unknown tool types are skipped
                // so that touchKindFromToolType never throws here.
                for (pointerIndex in 0 until pointerCount) {
                    val toolType = event.getToolType(pointerIndex)
                    if (!isKnownToolType(toolType)) continue
                    val kind = touchKindFromToolType(toolType)
                    packer.reset(InputEventKind.POINTER_MOVED, kind,
                        event.getPointerId(pointerIndex))
                    val stateFlags = loadStateFlags(event, pointerIndex)
                    val inputSourceInfo = getDeviceInfo(event, pointerIndex, device)
                        ?.getInputSourceInfo(event, pointerIndex)

                    // Historical samples are older than the current coordinates, so they are
                    // packed first and the current point is appended last, keeping the record in
                    // time order.
                    if (historySize > 0) {
                        // batched move events are stored in the historical position array
                        for (pos in 0 until historySize) {
                            packHistoricalInputPoint(event, pointerIndex, pos,
                                stateFlags, clockTime, inputSourceInfo)
                        }
                        packInputPoint(event, pointerIndex,
                            stateFlags, clockTime, inputSourceInfo, isPrediction)
                    } else {
                        packInputPoint(event, pointerIndex,
                            stateFlags, clockTime, inputSourceInfo, isPrediction)
                    }

                    canvas.processInput(packer.buffer, packer.size, isPrediction)
                    result = true
                }

                // True if any pointer had a known tool type.
                result
            }

            MotionEvent.ACTION_UP -> {
                // An unknown tool type on pointer 0 returns false before the device logging below.
                if (!processInput(event, isPrediction, 0,
                    InputEventKind.POINTER_RELEASED, clockTime, device))
                    return false

                // log input device info if any device info changed
                if (deviceInfo != null && deviceInfo.hasNewDeviceInfo) {
                    // Every cached device's axes are joined into one comma-separated string, not
                    // only the changed device's, and the string is attached to Bugsnag metadata
                    // and the debug log.
                    val eventInfoValues = deviceMap.entries.joinToString(",") { entry ->
                        entry.value.deviceAxes.entries.joinToString(",")
                    }
                    Bugsnag.addMetadata("State", "inputDevices", eventInfoValues)
                    Timber.d(eventInfoValues)
                }
                true
            }

            MotionEvent.ACTION_CANCEL -> {
                var result = false
                // Every pointer is cancelled; the result is true if any of them had a known tool
                // type.
                for (pointerIndex in 0 until pointerCount) {
                    if (processInput(event, isPrediction, pointerIndex,
                        InputEventKind.POINTER_CANCELED, clockTime, device))
                        result = true
                }
                result
            }

            // Hover actions use pointer 0 only.
            MotionEvent.ACTION_HOVER_MOVE -> processInput(event, isPrediction, 0,
                InputEventKind.POINTER_MOVED, clockTime, device)

            MotionEvent.ACTION_HOVER_ENTER -> processInput(event, isPrediction, 0,
                InputEventKind.POINTER_ENTERED, clockTime, device)

            MotionEvent.ACTION_HOVER_EXIT -> processInput(event, isPrediction, 0,
                InputEventKind.POINTER_EXITED, clockTime, device)

            else -> false
        }
    }

    /**
     * Returns the cached info for the pointer's tool type unless the event has a device that is
     * new or has a different id, in which case a fresh DeviceInfo replaces the entry. A null
     * device with no cache entry yields null, and points then pack with no pressure, tilt or roll
     * and a barrel of 0.
     */
    private fun getDeviceInfo(event: MotionEvent, index: Int, device: InputDevice?):
            DeviceInfo? {
        val key = event.getToolType(index)
        val info = deviceMap[key]
        return if (device != null && (info == null || info.deviceId != device.id)) {
            val newInfo = DeviceInfo(device)
            deviceMap[key] = newInfo
            newInfo
        } else info
    }

    /**
     * Packs one point for one pointer into its own record. It returns false only for an unknown
     * tool type.
     */
    private fun processInput(event: MotionEvent, isPrediction: Boolean, pointerIndex: Int,
                             inputEventKind: InputEventKind, clockTime: Double,
                             device: InputDevice?): Boolean {
        val toolType = event.getToolType(pointerIndex)
        if (!isKnownToolType(toolType)) return false

        val kind = touchKindFromToolType(toolType)
        packer.reset(inputEventKind, kind, event.getPointerId(pointerIndex))
        val stateFlags = loadStateFlags(event, pointerIndex)
        val deviceInfo =
            getDeviceInfo(event, pointerIndex, device)?.getInputSourceInfo(event, pointerIndex)
        packInputPoint(event, pointerIndex, stateFlags, clockTime, deviceInfo, isPrediction)
        canvas.processInput(packer.buffer, packer.size, isPrediction)
        return true
    }

    fun predictTouchEvent() {
        val predEvent = motionPredictor.predict()
        if (predEvent != null) {
            // The predicted event takes the normal path with isPrediction set, so roll is read
            // from lastRzValue instead of the event.
            processTouchEvent(predEvent, true)
        }
    }

    fun onHoverEvent(event: MotionEvent): Boolean {
        // Hover is ignored while the canvas is not valid; touch events have no such check.
        return canvas.isValid && processTouchEvent(event, false)
    }

    fun onTouchEvent(event: MotionEvent): Boolean {
        // Recording comes before processing so the predictor has this sample when
        // predictTouchEvent runs next.
        motionPredictor.record(event)
        return processTouchEvent(event, false)
    }

    /**
     * Only fingers and mice can be excluded; stylus and eraser downs always pass. A null range
     * makes contains() yield null, which is not false, so nothing is excluded.
     */
    private fun inExclusionMargin(toolType: Int, touchY: Float): Boolean {
        return when {
            (toolType == MotionEvent.TOOL_TYPE_FINGER ||
                toolType == MotionEvent.TOOL_TYPE_MOUSE)
                && touchIncludeRange?.contains(touchY) == false -> true
            else -> false
        }
    }

    fun onGenericMotionEvent(event: MotionEvent): Boolean {
        val clockTime = SystemClock.uptimeMillis().toDouble() / 1000.0
        // Only scroll actions are handled. They are always sent as TouchKind.Pointer with pointer
        // id 0, whatever the tool.
        return if (event.actionMasked == MotionEvent.ACTION_SCROLL) {
            packer.reset(InputEventKind.MOUSE_SCROLLED, TouchKind.Pointer, 0)
            packScrollEvent(event, clockTime)
            canvas.processInput(packer.buffer, packer.size, false)
            true
        } else false
    }

    // Last roll (Rz) value, reused for predictions and for historical points reporting no roll
    private var lastRzValue: Float = 0f

    /**
     * Coordinates are divided by displayDensity. Missing pressure, altitude or azimuth is sent as
     * positive infinity. A stylus uses the event's own time in seconds (eventTime 12345 ms becomes
     * 12.345); other tools use clockTime.
     */
    private fun packInputPoint(
        event: MotionEvent,
        index: Int,
        flags: Int,
        clockTime: Double,
        inputSourceInfo: InputSourceInfo?,
        isPrediction: Boolean
    ) {
        val device = inputSourceInfo?.device
        val toolType = event.getToolType(index)
        val hasPressureSupport = inputSourceInfo?.hasPressureSupport ?: false
        val hasTiltSupport = inputSourceInfo?.hasTiltSupport ?: false
        val hasRollSupport = inputSourceInfo?.hasRollSupport ?: false
        val eventTime =
            if (toolType == MotionEvent.TOOL_TYPE_STYLUS) event.eventTime / 1000.0 else clockTime
        val tx = event.getX(index) / displayDensity
        val ty = event.getY(index) / displayDensity

        // NaN fails the <= test, so NaN and infinite coordinates drop the point. The caller still
        // sends the record with whatever else was packed.
        if (!(abs(tx) <= Float.MAX_VALUE) || !(abs(ty) <= Float.MAX_VALUE)) return

        var azimuth = Float.POSITIVE_INFINITY
        val pressure = if (hasPressureSupport) event.getPressure(index) else Float.POSITIVE_INFINITY

        // determine altitude angle
        val altitude =
            if (hasTiltSupport)
                altitudeAngleFromTilt(event.getAxisValue(MotionEvent.AXIS_TILT, index))
            else Float.POSITIVE_INFINITY

        // Azimuth is computed only for tilt-capable sources, and roll is applied only inside that
        // case.
        if (hasTiltSupport) {
            azimuth = azimuthAngleFromOrientation(event.getOrientation(index))

            if (hasRollSupport) {
                // prediction events reuse the last Rz value instead of reading and storing a new one
                val rzValue = if (isPrediction) {
                    lastRzValue
                } else {
                    event.getAxisValue(MotionEvent.AXIS_RZ, index).also {
                        lastRzValue = it
                    }
                }
                // Roll is removed and the result is wrapped into [-pi, pi]. Example: azimuth 3.0
                // and Rz -0.5 give 3.5, which wraps to about -2.783.
                azimuth = normalizedAngle(azimuth - rzValue)
            }
        }

        val barrel: Float = when {
            toolType == MotionEvent.TOOL_TYPE_STYLUS -> {
                // The AXIS_DISTANCE value divided by the device's range for that axis, clamped to
                // 0..1. Example: 5 over a range of 10 gives 0.5. With no device or no range the
                // barrel is 0.
                val barrelValue = event.getAxisValue(MotionEvent.AXIS_DISTANCE, index)
                val motionRange =
                    device?.getMotionRange(MotionEvent.AXIS_DISTANCE, event.source)
                motionRange?.let { barrelValue / it.range }?.coerceIn(0f, 1f) ?: 0f
            }
            else -> 0f
        }

        // The final 0 is the scroll direction, which is unused for pointer points.
        packer.add(flags, eventTime, tx, ty, pressure, altitude, azimuth, barrel, 0)
    }

    // Same as packInputPoint, except for historical events
    private fun packHistoricalInputPoint(
        event: MotionEvent,
        index: Int,
        pos: Int,
        flags: Int, clockTime: Double,
        inputSourceInfo: InputSourceInfo?
    ) {
        val device = inputSourceInfo?.device
        val toolType = event.getToolType(index)
        val hasPressureSupport = inputSourceInfo?.hasPressureSupport ?: false
        val hasTiltSupport = inputSourceInfo?.hasTiltSupport ?: false
        val hasRollSupport = inputSourceInfo?.hasRollSupport ?: false
        val eventTime =
            if (toolType == MotionEvent.TOOL_TYPE_STYLUS)
                // Each historical sample has its own time, so batched stylus points keep their
                // spacing, while other tools share clockTime.
                event.getHistoricalEventTime(pos) / 1000.0 else clockTime
        val tx = event.getHistoricalX(index, pos) / displayDensity
        val ty = event.getHistoricalY(index, pos) / displayDensity

        if (!(abs(tx) <= Float.MAX_VALUE) || !(abs(ty) <= Float.MAX_VALUE)) return

        val pressure =
            if (hasPressureSupport)
                event.getHistoricalPressure(index, pos)
            else Float.POSITIVE_INFINITY
        // determine altitude angle
        val altitude =
            if (hasTiltSupport)
                altitudeAngleFromTilt(event.getHistoricalAxisValue(MotionEvent.AXIS_TILT, index, pos))
            else Float.POSITIVE_INFINITY
        var azimuth = Float.POSITIVE_INFINITY
        if (hasTiltSupport) {
            // Orientation is read from historical position pos.
            azimuth = azimuthAngleFromOrientation(event.getHistoricalOrientation(index, pos))
            if (hasRollSupport) {
                var rzValue = event.getHistoricalAxisValue(MotionEvent.AXIS_RZ, index, pos)
                // A historical Rz of exactly 0 counts as missing and the last value is reused.
                // Live points store any value, including 0.
                if (rzValue != 0f) {
                    lastRzValue = rzValue
                } else {
                    rzValue = lastRzValue
                }
                azimuth = normalizedAngle(azimuth - rzValue)
            }
        }

        val barrel: Float = when {
            toolType == MotionEvent.TOOL_TYPE_STYLUS -> {
                val barrelValue = event.getHistoricalAxisValue(MotionEvent.AXIS_DISTANCE, index, pos)
                val motionRange =
                    device?.getMotionRange(MotionEvent.AXIS_DISTANCE, event.source)
                motionRange?.let { barrelValue / it.range }?.coerceIn(0f, 1f) ?: 0f
            }

            else -> 0f
        }

        packer.add(flags, eventTime, tx, ty, pressure, altitude, azimuth, barrel, 0)
    }

    /**
     * The axis with the larger magnitude wins and ties go to vertical. Only the direction is sent:
     * 1 for a positive value, otherwise -1, so 0 also becomes -1. Example: vscroll -1 and hscroll
     * 0.5 are sent as vertical, -1.
     */
    private fun packScrollEvent(event: MotionEvent, clockTime: Double) {
        val vscroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL)
        val hscroll = event.getAxisValue(MotionEvent.AXIS_HSCROLL)
        val isHorizontal = abs(hscroll) > abs(vscroll)
        val scrollVal = if (isHorizontal) hscroll else vscroll

        val flags = loadStateFlags(event, 0)
            .let { if (isHorizontal) it or StateFlags.HORIZONTAL_MOUSE_WHEEL.value else it }
        val tx = event.x / displayDensity
        val ty = event.y / displayDensity
        packer.add(flags, clockTime, tx, ty,
            Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
            0f, if (scrollVal > 0) 1 else -1)
    }

    /**
     * Throws for any tool type not listed, so callers must check isKnownToolType first. The eraser
     * shares TouchKind.Stylus and is told apart by the ERASING flag from loadStateFlags.
     */
    private fun touchKindFromToolType(toolType: Int) = when (toolType) {
        MotionEvent.TOOL_TYPE_FINGER -> TouchKind.Finger
        MotionEvent.TOOL_TYPE_MOUSE -> TouchKind.Pointer
        MotionEvent.TOOL_TYPE_STYLUS -> TouchKind.Stylus
        MotionEvent.TOOL_TYPE_ERASER -> TouchKind.Stylus
        else -> throw IllegalArgumentException()
    }
    /**
     * Must list the same tool types as touchKindFromToolType, or the guard and the mapping
     * disagree.
     */
    private val toolTypeMappings = mapOf(
        MotionEvent.TOOL_TYPE_FINGER to TouchKind.Finger,
        MotionEvent.TOOL_TYPE_MOUSE to TouchKind.Pointer,
        MotionEvent.TOOL_TYPE_STYLUS to TouchKind.Stylus,
        MotionEvent.TOOL_TYPE_ERASER to TouchKind.Stylus
    )
    private fun isKnownToolType(toolType: Int) = toolTypeMappings.containsKey(toolType)

    /**
     * Compared against raw event y in pixels, not density-scaled coordinates; null means no
     * filtering.
     */
    private var touchIncludeRange: ClosedRange<Float>? = null
}
