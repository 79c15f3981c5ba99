/*
 * Helpers for buffer growth, one-decimal rounding and axis labels.
 */
package com.dalvavel.concepts.core

import android.view.MotionEvent
import kotlin.math.roundToInt

fun DoubleArray.withCapacity(capacity: Int): DoubleArray {
  if (size >= capacity) return this
  // Always doubles at least once: size 1024 with capacity 1033 gives 2048, and size 4 with
  // capacity 20 gives 32.
  var newcapacity = maxOf(size, 16)  // Avoid size 1 and 2
  while (true) {
    newcapacity *= 2
    if (newcapacity >= capacity) break
  }
  return copyOf(newcapacity)
}

/**
 * 0.46 becomes 4.6, rounds to 5, and gives 0.5.
 */
fun Float.oneDecPlace() = (this * 10).roundToInt() / 10f

fun Int.axisName(): String {
  return when(this) {
    MotionEvent.AXIS_PRESSURE -> "Pressure"
    MotionEvent.AXIS_ORIENTATION -> "Orientation"
    MotionEvent.AXIS_DISTANCE -> "Distance"
    MotionEvent.AXIS_TILT -> "Tilt"
    else -> "$this"
  }
}
