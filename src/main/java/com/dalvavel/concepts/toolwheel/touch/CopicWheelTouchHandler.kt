/*
 * Turns touches on an open color wheel into rotation, flings and color picks. A down beyond the
 * wheel's inner radius is claimed, cancels any running fling and records both the wheel angle and
 * the finger's angle around the center. Later scrolls rotate the wheel by how far the finger's
 * angle has moved since then, and a tap un-rotates its point to hit test a color.
 * setColorWheelPosition must run before touches, since the center starts at (0, 0).
 */
package com.dalvavel.concepts.toolwheel.touch

import android.graphics.Point
import android.graphics.PointF
import com.dalvavel.concepts.extensions.distanceTo
import com.dalvavel.concepts.toolwheel.colorwheel.geometry.CopicWheelGeometry
import com.dalvavel.concepts.toolwheel.geometry.HitResult
import com.dalvavel.concepts.toolwheel.geometry.angleDegrees
import com.dalvavel.concepts.toolwheel.geometry.clockwise
import com.dalvavel.concepts.toolwheel.geometry.rotateByAngle
import timber.log.Timber

class CopicWheelTouchHandler(
	private val copicWheelGeometry: CopicWheelGeometry,
	private val events: Events,
	private val copicWheelOpen: () -> Boolean) {

	interface Events {
		fun colorChosenInColorWheel(result: HitResult?)
		fun cancelFling()
		fun colorWheelAngleChanged(newAngle: Float)
		fun startColorWheelFling(velocityX: Float, velocityY: Float, angle: Float, clockwise: Boolean)
	}

	private val colorWheelCenter = Point()
	private val tempPoint = Point()
	/**
	 * colorWheelAngle is the live rotation; colorWheelPrevAngle is its value when the current drag
	 * began.
	 */
	private var colorWheelAngle: Float = 0f
	private var colorWheelPrevAngle: Float = 0f
	private var touchStartAngle: Float = 0f
	private var downHandled: Boolean = false

	fun setColorWheelPosition(centerX: Int, centerY: Int) {
		colorWheelCenter.set(centerX, centerY)
	}

	fun setAngle(angle: Float) {
		colorWheelPrevAngle = angle
		colorWheelAngle = colorWheelPrevAngle
	}

	fun downEvent(x: Int, y: Int): Boolean {
		// downHandled is kept so a later tap only picks a color when its down landed on the open
		// wheel.
		downHandled = if (handleDownEvent(x, y)) {
			events.cancelFling()
			colorWheelPrevAngle = colorWheelAngle
			touchStartAngle = angleDegrees((x - colorWheelCenter.x).toFloat(), (y - colorWheelCenter.y).toFloat())
			true
		} else {
			false
		}
		Timber.d("downEvent $downHandled")
		return downHandled
	}

	// Only touches outside the inner radius of an open wheel are handled
	private fun handleDownEvent(x: Int, y: Int): Boolean {
		tempPoint.set(x, y)
		val distance = tempPoint.distanceTo(colorWheelCenter)
		return copicWheelOpen() && distance > copicWheelGeometry.innerGeometry.startRadius
	}

	fun tapEvent(x: Int, y: Int): Boolean {
		return if (copicWheelOpen() && downHandled) {
			checkForColorChosen(x, y)
		} else {
			false
		}
	}

	// Undo the wheel rotation before hit testing the colors
	private fun checkForColorChosen(x: Int, y: Int): Boolean {
		val point = rotateByAngle(
			(x - colorWheelCenter.x).toFloat(),
			(y - colorWheelCenter.y).toFloat(),
			colorWheelAngle)
		val hitResult = copicWheelGeometry.colorHitTest(point.x, point.y)
		// The event fires even when nothing is hit, passing null; the return value reports whether
		// a color was hit.
		events.colorChosenInColorWheel(hitResult)
		return hitResult != null
	}

	fun touchScrolled(x: Float, y: Float): Boolean {
		return if (copicWheelOpen()) {
			val newAngle = angleDegrees(x - colorWheelCenter.x, y - colorWheelCenter.y)
			// Example: the wheel is at 30, the finger started at 10 degrees and is now at 50, so
			// the wheel turns to 30 + 40 = 70.
			colorWheelAngle = colorWheelPrevAngle + (newAngle - touchStartAngle)
			events.colorWheelAngleChanged(colorWheelAngle)
			true
		} else {
			false
		}
	}

	fun flinged(velocityX: Float, velocityY: Float, start: PointF, end: PointF): Boolean {
		return if (copicWheelOpen()) {
			val startPosition = PointF(colorWheelCenter.x.toFloat(), colorWheelCenter.y.toFloat())
			// Direction is judged from the wheel center and the fling's start and end points, and
			// the fling starts from the current angle.
			val clockwise = clockwise(startPosition, start, end)
			events.startColorWheelFling(velocityX, velocityY, colorWheelAngle, clockwise)
			true
		} else {
			false
		}
	}

	/**
	 * Same test as a down, but without cancelling a fling or changing the angles or downHandled.
	 */
	fun shouldInterceptTouch(x: Int, y: Int): Boolean {
		return handleDownEvent(x, y)
	}
}
