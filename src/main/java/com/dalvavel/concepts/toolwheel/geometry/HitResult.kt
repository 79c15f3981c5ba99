/*
 * Sealed set of hit-test outcomes, each carrying the index of the slice that was touched; only the
 * outer color result also records which ring was hit.
 */
package com.dalvavel.concepts.toolwheel.geometry

sealed class HitResult {

  abstract val sliceIndex: Int

  data class ToolWheelHitResult(
    override val sliceIndex: Int,
  ) : HitResult()

  data class InnerColorHitResult(
    override val sliceIndex: Int,
  ) : HitResult()

  data class MiddleColorHitResult(
    override val sliceIndex: Int,
  ) : HitResult()

  data class OuterColorHitResult(
    override val sliceIndex: Int,
    val ringIndex: Int,
  ) : HitResult()
}
