package com.dalvavel.concepts.toolwheel.colorwheel.geometry

import com.dalvavel.concepts.toolwheel.geometry.HitResult
import com.dalvavel.concepts.toolwheel.geometry.angle
import com.dalvavel.concepts.toolwheel.geometry.betweenDegrees
import kotlin.math.sqrt

/**
 * This class handles drawing and hit testing of color cells in middle cells.
 */
class MiddleGeometry(
    private val slicesCount: Int,
    private val ringThickness: Float,
    val startRadius: Float,
    private val groupAngleGap: Float = 0f,
    private val gapIndexes: List<Int> = emptyList()
) {

    /**
     * How many degrees does each slice cover.
     */
    val sliceAngle: Float = (360f - ((gapIndexes.size + 1) * groupAngleGap)) / slicesCount

    /**
     * Angle position of a cell with the given [cellIndex].
     */
    fun cellAngle(cellIndex: Int): Float {
        // Gaps are counted as in the inner ring, but with no start offset, so cell 0 is centred at
        // 0°. sliceAngle reserves one gap more than gapIndexes holds, and it falls after the last
        // cell. Example: 36 slices and two gaps of 6° give (360 - 18) / 36 = 9.5°.
        val nextGapIndex = gapIndexes.firstOrNull { it > cellIndex }
        val gapCount = nextGapIndex?.let { gapIndexes.indexOf(it) } ?: gapIndexes.size
        val fixedGapOffset = gapCount * groupAngleGap
        val gridOffset = cellIndex * sliceAngle
        return fixedGapOffset + gridOffset
    }

    /**
     * Calculate position for drawing.
     */
    fun cellDrawPosition(containerWidth: Int): Float {
        return startRadius - (containerWidth - ringThickness)
    }

    /**
     * Hit test at x,y for a middle slice.
     */
    fun hitTest(x: Int, y: Int): HitResult.MiddleColorHitResult? {
        val radius = sqrt(x * x + y * y * 1.0f)
        // Both ring edges are inclusive.
        if (radius !in startRadius..(startRadius + ringThickness)) {
            return null
        }

        val angle = angle(x, y)

        val sliceIndex = (0 until slicesCount).firstOrNull { testMiddle ->
            val from = cellAngle(testMiddle) - sliceAngle / 2
            val to = cellAngle(testMiddle) + sliceAngle / 2
            angle.betweenDegrees(from, to)
        }

        return sliceIndex?.let { HitResult.MiddleColorHitResult(it) }
    }
}
