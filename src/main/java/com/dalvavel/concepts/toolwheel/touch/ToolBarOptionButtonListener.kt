/*
 * Turns gestures on one toolbar brush option button into tap, long-press and slider events. A down
 * records where the finger landed, and scrolling does nothing until the finger moves past the lock
 * threshold on one axis. It then reports Start and afterwards InProgress, each with the movement
 * since the lock point as a fraction of the slider length. Lifting the finger reports End and then
 * an optionTapped with BrushOption.None.
 */
package com.dalvavel.concepts.toolwheel.touch

import android.graphics.PointF
import android.view.MotionEvent
import com.dalvavel.concepts.brushoptions.BrushOption
import com.dalvavel.concepts.common.TouchUpGestureDetector
import com.dalvavel.concepts.extensions.bounded

class ToolBarOptionButtonListener(
	private val brushOption: BrushOption,
	private val distances: Distances,
	private val userEvents: UserEvents
) : TouchUpGestureDetector.TouchUpOnGestureListener() {
	interface UserEvents {
		fun optionTapped(brushOption: BrushOption)
		fun optionScrolled(brushOption: BrushOption, scrolledBy: Float, slideAction: SlideAction)
		fun optionLongTapped(x: Int, y: Int)
	}

	/**
	 * touchDownPosition is only used to decide the axis; sliderAdjustStartPosition is where the
	 * lock happened, so movement before the lock is not counted.
	 */
	private var touchDownPosition = PointF()
	private val sliderAdjustStartPosition = PointF()
	private var sliderAdjustmentDirection: LockedDirection = LockedDirection.None

	private var viewLeft = 0
	private var viewTop = 0

	override fun onDown(e: MotionEvent): Boolean {
		touchDownPosition.set(e.x, e.y)
		return true
	}

	override fun onUp(e: MotionEvent) {
		endSliderAdjustment(e.x.toInt(), e.y.toInt())
		if (sliderAdjustmentDirection != LockedDirection.None) {
			sliderAdjustmentDirection = LockedDirection.None
		}
	}

	private fun endSliderAdjustment(x: Int? = null, y: Int? = null) {
		if (sliderAdjustmentDirection != LockedDirection.None) {
			if (x != null && y != null) {
				userEvents.optionScrolled(
					brushOption,
					calculateBrushOptionPercentage(sliderAdjustStartPosition, x.toFloat(), y.toFloat()),
					SlideAction.End)
			}
			// Reported even when no end coordinates are given, as long as a slide was in progress.
			userEvents.optionTapped(BrushOption.None)
			sliderAdjustmentDirection = LockedDirection.None
		}
	}

	override fun onSingleTapUp(e: MotionEvent): Boolean {
		userEvents.optionTapped(brushOption)
		return true
	}

	override fun onLongPress(e: MotionEvent) {
		super.onLongPress(e)
		// Event coordinates are offset by the position last given to setViewPosition.
		userEvents.optionLongTapped(viewLeft + e.x.toInt(), viewTop + e.y.toInt())
	}

	override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
		val x = e2.x
		val y = e2.y
		if (sliderAdjustmentDirection == LockedDirection.None) {
			sliderAdjustmentDirection = determineSlideDirection(x, y, touchDownPosition, distances.lockDirectionDistanceThreshold)
			if (sliderAdjustmentDirection != LockedDirection.None) {
				sliderAdjustStartPosition.set(x, y)
				// The option is reported as tapped first, so it is selected before its Start value
				// arrives.
				userEvents.optionTapped(brushOption)
				userEvents.optionScrolled(
					brushOption,
					calculateBrushOptionPercentage(sliderAdjustStartPosition, x, y),
					SlideAction.Start)
			}
		} else {
			userEvents.optionScrolled(
				brushOption,
				calculateBrushOptionPercentage(sliderAdjustStartPosition, x, y),
				SlideAction.InProgress)
		}

		return true
	}

	/**
	 * Upward and rightward movement are positive. Example: vertical lock at y 500, finger at 400
	 * and a slider length of 130 give 100 / 130 = 0.77, while y 200 gives 2.3, which is clamped to
	 * 1. It throws when no axis is locked, so it must only be called after a lock.
	 */
	private fun calculateBrushOptionPercentage(startPosition: PointF, x: Float, y: Float): Float {
		val deltaDistance = when (sliderAdjustmentDirection) {
			LockedDirection.Vertical -> startPosition.y - y
			LockedDirection.Horizontal -> x - startPosition.x
			else -> throw IllegalStateException("no adjustment direction")
		}
		val percentChange = deltaDistance / distances.optionSliderLength
		return percentChange.bounded(-1f, 1f)
	}

	fun setViewPosition(viewLeft: Int, viewTop: Int) {
		this.viewLeft = viewLeft
		this.viewTop = viewTop
	}

	override fun onMultitouch(e: MotionEvent) {
	}
}
