package com.dalvavel.concepts.utility

import android.os.SystemClock

/**
 * Runs action once every requiredTaps taps, each within 750 ms of the previous.
 */
class SequentialTapListener(
	private val requiredTaps: Int = 4,
	private val action: () -> Unit) {

	private var lastTapTime: Long = 0L
	private var tapCount = 0

	fun tapped() {
		val now = SystemClock.uptimeMillis()

		val delta = now - lastTapTime
		lastTapTime = now

		// If it's taking too long, restart the count.
		if (delta < 750) {
			tapCount += 1
		} else {
			tapCount = 1
		}

		// If we've reached the count, clear it and invoke the action.
		if (tapCount >= requiredTaps) {
			// Reset so the next run needs the full count again.
			tapCount = 0
			action.invoke()
		}
	}
}
