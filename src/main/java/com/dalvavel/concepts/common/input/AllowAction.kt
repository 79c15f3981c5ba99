package com.dalvavel.concepts.common.input

import android.os.SystemClock
import timber.log.Timber

/**
 * Blocks a repeated action on the same item within denyWithMs of the last stamp. allowAction
 * passes for a different item or once the window has elapsed. clear resets the stamp time to zero.
 */
class AllowAction constructor(private val denyWithMs: Long) {

  private var stampTime: Long = 0L
  private var itemIndex: Int = -1
  private val singleId: Int = 100001

  fun stampTime(itemIndex: Int = singleId, now: Long = SystemClock.uptimeMillis()): Unit {
    this.stampTime = now
    this.itemIndex = itemIndex
  }

  fun allowAction(itemIndex: Int = singleId, now: Long = SystemClock.uptimeMillis()): Boolean {
    Timber.d("allowAction: ${this.itemIndex} vs $itemIndex, ${now - stampTime}ms")
    return itemIndex != this.itemIndex || now - stampTime > denyWithMs
  }

  fun clear() {
    stampTime(singleId, 0L)
  }
}
