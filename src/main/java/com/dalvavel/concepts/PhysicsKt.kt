@file:JvmName("PhysicsKt")

package com.dalvavel.concepts

import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator
import kotlin.math.hypot
import kotlin.math.pow

fun flingWheel(
    velocityX: Float,
    velocityY: Float,
    startAngle: Float,
    clockwise: Boolean,
    updateFunction: (ValueAnimator) -> Unit,
    maxAngleChange: Float = 200f,
    maxDuration: Long = 1000,
    decelerationFactor: Float = 2f
): ValueAnimator {
  // A speed of 15000 gives the full maxDuration and maxAngleChange. A speed of 7500 gives ratio
  // 0.5, so 500 ms and a turn of 50. Faster flings are clamped to the full values.
  val speedRatio = (hypot(velocityX, velocityY) / 15000.0).coerceAtMost(1.0)
  val powerRatio = speedRatio.pow(2.0).toFloat()
  val animDuration = (maxDuration * speedRatio).toLong()
  val angleChange = powerRatio * if (clockwise) maxAngleChange else -maxAngleChange
  val animStart = startAngle
  val animEnd = animStart + angleChange
  val decelAnim = ValueAnimator.ofFloat(animStart, animEnd)
  decelAnim.duration = animDuration
  decelAnim.interpolator = DecelerateInterpolator(decelerationFactor)
  decelAnim.addUpdateListener(updateFunction)
  decelAnim.start()
  return decelAnim
}
