/*
 * Maps a touch point, given relative to the wheel centre, to a slice of a ring-shaped tool wheel.
 * toolHit rejects points outside the scaled band between innerRadius and toolWheelRadius, removes
 * the current rotation from the touch angle, then tests each slice's span of centre plus or minus
 * half a slice with betweenDegrees. When leftHanded is set, slices start at 306 and run in the
 * opposite direction, and toolAngle follows the same rule. Scale and angle are mutable state, so
 * set them before hit testing.
 */
package com.dalvavel.concepts.toolwheel.geometry

import kotlin.math.sqrt

class ToolWheelGeometry(

  val innerRadius: Float,
  val toolWheelRadius: Float,
) {

  var leftHanded: Boolean = false

  private var scale = 1f

  fun setScale(amount: Float) {
    scale = amount
  }

  private var rotateAngleDegrees: Float = 0f

  fun setAngle(angleDegrees: Float) {
    rotateAngleDegrees = angleDegrees
  }

  fun ringWidth(): Float = toolWheelRadius - innerRadius

  fun toolHit(touchX: Int, touchY: Int): HitResult.ToolWheelHitResult? {
    val radius = sqrt(1f * (touchX * touchX + touchY * touchY)).toFloat()
    val minRadius = innerRadius * scale
    val maxRadius = toolWheelRadius * scale
    if (radius < minRadius || radius > maxRadius) {
      return null
    }
    // Find angle at event point
    val angle = angle(touchX, touchY)
    // Converting to Int drops the fractional degree before the slice test.
    val rotatedAngle = (angle - rotateAngleDegrees).toInt()

    val startAngle = if (leftHanded) {
      306
    } else {
      AngleStart
    }
    val sliceSweep = if (leftHanded) {
      -SliceAngle
    } else {
      SliceAngle
    }
    // Find the slice (tools plus undo and redo) that contains angle
    val actionIndex = (0 until ToolCount + 2).firstOrNull { i ->
      val currentAngle = (startAngle + i * sliceSweep).toFloat()
      rotatedAngle.betweenDegrees(
        currentAngle - SliceAngle / 2f,
        currentAngle + SliceAngle / 2f
      )
    }

    return actionIndex?.let {
      HitResult.ToolWheelHitResult(it)
    }
  }

  fun isTool(action: HitResult.ToolWheelHitResult): Boolean {
    return action.sliceIndex in validToolIndexRange
  }

  companion object {
    const val AngleStart = 234

    const val SliceAngle = 36

    const val ToolCount = 8

    const val indexRedo = ToolCount

    const val indexUndo = indexRedo + 1

    /**
     * Undo centre is (234 + 36 * 9) % 360 = 198, and redo is (234 + 36 * 8) % 360 = 162.
     */
    const val UndoAngle = (AngleStart + SliceAngle * indexUndo) % 360

    const val RedoAngle = (AngleStart + SliceAngle * indexRedo) % 360

    val validToolIndexRange: ClosedRange<Int> = 0 until ToolCount

    const val SelectedToolGrowBy = 1.1f
  }

  fun toolAngle(index: Int) =
    if (leftHanded) {
      306 + index * -SliceAngle
    } else {
      AngleStart + index * SliceAngle
    }
}
