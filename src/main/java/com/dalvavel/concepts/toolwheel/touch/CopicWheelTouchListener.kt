/*
 * Adapts gesture detector callbacks to a CopicWheelTouchHandler it creates and owns, passing the
 * position and angle setters straight through and returning the handler's answer to say whether
 * each gesture was consumed.
 */
package com.dalvavel.concepts.toolwheel.touch

import android.graphics.PointF
import android.view.MotionEvent
import com.dalvavel.concepts.common.TouchUpGestureDetector
import com.dalvavel.concepts.toolwheel.colorwheel.geometry.CopicWheelGeometry

class CopicWheelTouchListener(
	copicWheelGeometry: CopicWheelGeometry,
	events: CopicWheelTouchHandler.Events,
	copicWheelOpen: () -> Boolean) : TouchUpGestureDetector.TouchUpOnGestureListener() {

	private val copicWheelTouchHandler = CopicWheelTouchHandler(copicWheelGeometry, events, copicWheelOpen)

	fun shouldInterceptTouch(x: Int, y: Int): Boolean {
		return copicWheelTouchHandler.shouldInterceptTouch(x, y)
	}

	fun setColorWheelPosition(x: Int, y: Int) {
		copicWheelTouchHandler.setColorWheelPosition(x, y)
	}

	fun setAngle(angle: Float) {
		copicWheelTouchHandler.setAngle(angle)
	}

	override fun onDown(e: MotionEvent): Boolean {
		return copicWheelTouchHandler.downEvent(e.x.toInt(), e.y.toInt())
	}

	override fun onSingleTapUp(e: MotionEvent): Boolean {
		return copicWheelTouchHandler.tapEvent(e.x.toInt(), e.y.toInt())
	}

	override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
		// Only the latest point is passed, since the handler measures rotation against the angle
		// recorded at the down.
		return copicWheelTouchHandler.touchScrolled(e2.x, e2.y)
	}

	override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
		// Without a start event the fling direction can't be judged, so the fling is not consumed.
		return if (e1 != null) {
			copicWheelTouchHandler.flinged(
				velocityX, velocityY,
				PointF(e1.x, e1.y),
				PointF(e2.x, e2.y))
		} else {
			false
		}
	}

	/**
	 * Lifting a finger and multitouch need no handling here.
	 */
	override fun onUp(e: MotionEvent) {
	}

	override fun onMultitouch(e: MotionEvent) {
	}
}
