/*
 * Holds per-pointer source details: the device, source, tool type, and whether it reports
 * pressure, tilt and roll.
 */
package com.dalvavel.concepts.core

import android.view.InputDevice

internal class InputSourceInfo constructor(
    val device: InputDevice,
    val source: Int,
    val toolType: Int,
    val hasPressureSupport: Boolean,
    val hasTiltSupport: Boolean,
    val hasRollSupport: Boolean
)
