/*
 * Hands out one InputSourceInfo per source and tool type pair on a device, building it the first
 * time an event shows that pair and reusing it after. Pressure, tilt and roll support is worked
 * out once from the device's motion ranges. Each new pair also adds an axes summary to a log, and
 * hasNewDeviceInfo stays true until deviceAxes is read.
 */
package com.dalvavel.concepts.core

import android.view.InputDevice
import android.view.MotionEvent

/**
 * Android InputDevice can have multiple pointers (e.g. touches, stylus), each of which might
 * have slightly different axis info. So we need to capture every unique set of axes info. We tie
 * the axes info to its source and tool type (e.g. finger, stylus).
 */
internal class DeviceInfo(val inputDevice: InputDevice) {
  val deviceId = inputDevice.id
  var hasNewDeviceInfo = false
    private set

  private val pressureRange = inputDevice.getMotionRange(MotionEvent.AXIS_PRESSURE)
  /**
   * A missing range counts as 0, so support needs a range wider than zero.
   */
  private val hasPressureSupport = (pressureRange?.range ?: 0f) > 0f
  private val tiltRange = inputDevice.getMotionRange(MotionEvent.AXIS_TILT)
  private val hasTiltSupport = (tiltRange?.range ?: 0f) > 0f
  private val isWacomHardware = inputDevice.name.lowercase().startsWith("wacom")
  private val rollRange = inputDevice.getMotionRange(MotionEvent.AXIS_RZ)
  /**
   * Roll counts only when the name starts with "wacom" in any case and the RZ range is nonzero.
   */
  private val hasRollSupport = isWacomHardware && (rollRange?.range ?: 0f) > 0f

  private val entries = mutableListOf<InputSourceInfo>()
  private val deviceAxesLog = mutableMapOf<String, String>()

  private val ignoredAxes = listOf(
    MotionEvent.AXIS_X, MotionEvent.AXIS_Y, MotionEvent.AXIS_SIZE,
    MotionEvent.AXIS_TOUCH_MAJOR, MotionEvent.AXIS_TOUCH_MINOR,
    MotionEvent.AXIS_TOOL_MAJOR, MotionEvent.AXIS_TOOL_MINOR
  )

  fun getInputSourceInfo(event: MotionEvent, pointerIndex: Int): InputSourceInfo {
    val source = event.source
    val toolType = event.getToolType(pointerIndex)

    val sInfo = entries.find { it.source == source && it.toolType == toolType } ?: run {
        val entry = InputSourceInfo(
          inputDevice,
          source,
          toolType,
          hasPressureSupport && (toolType != MotionEvent.TOOL_TYPE_FINGER),
          hasTiltSupport,
          hasRollSupport
        )

        val inputDeviceName = inputDevice.name.removePrefix("sec_")
        entries.add(entry)
        hasNewDeviceInfo = true
        // Keyed by name without a "sec_" prefix plus tool type, so a second source with the same
        // tool type overwrites the value. Each axis reads as name:min_max, e.g. Pressure:0.0_1.0.
        deviceAxesLog["$inputDeviceName-$toolType"] = inputDevice.motionRanges.filterNot {
          ignoredAxes.contains(it.axis)
        }.joinToString(",") { r -> "${r.axis.axisName()}:${r.min.oneDecPlace()}_${r.max.oneDecPlace()}" }
        entry
    }
    return sInfo
  }

  val deviceAxes: Map<String, String>
    get() {
      // Reading clears the flag but returns the same growing map, not a snapshot.
      hasNewDeviceInfo = false
      return deviceAxesLog
    }
}
