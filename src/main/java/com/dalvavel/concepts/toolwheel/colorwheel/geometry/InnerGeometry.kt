package com.dalvavel.concepts.toolwheel.colorwheel.geometry

import com.dalvavel.concepts.toolwheel.geometry.HitResult
import com.dalvavel.concepts.toolwheel.geometry.angle
import com.dalvavel.concepts.toolwheel.geometry.betweenDegrees
import kotlin.math.min
import kotlin.math.sqrt

/**
 * This class handles drawing and hit testing of color cells in inner cells.
 */
class InnerGeometry(
    private val slicesCount: Int,
    private val ringThickness: Float,
    val startRadius: Float,
    private val startAngleOffset: Float = 17f,
    maxSliceAngle: Float = 10f,
    private val groupAngleGap: Float = 0f,
    private val gapIndexes: List<Int> = emptyList()
) {

    /**
     * How many degrees does each slice cover.
     */
    val sliceAngle: Float = min(maxSliceAngle, (360f - ((gapIndexes.size + 1) * groupAngleGap)) / slicesCount)

    /**
     * Angle position of a cell with the given [cellIndex].
     */
    fun cellAngle(cellIndex: Int): Float {
        // Counts the gap indexes at or below cellIndex, assuming gapIndexes is ascending. A gap
        // index i puts the gap just before cell i. Example: gaps [4, 8] and cell 5 give one gap.
        val nextGapIndex = gapIndexes.firstOrNull { it > cellIndex }
        val gapCount = nextGapIndex?.let { gapIndexes.indexOf(it) } ?: gapIndexes.size
        val fixedGapOffset = gapCount * groupAngleGap
        val gridOffset = cellIndex * sliceAngle
        // This is the cell centre; hit testing spans half a slice either side.
        return fixedGapOffset + gridOffset + startAngleOffset
    }

    /**
     * Calculate position for drawing.
     */
    fun cellDrawPosition(containerWidth: Int): Float {
        return startRadius - (containerWidth - ringThickness)
    }

    /**
     * Hit test an inner slice at x,y.
     */
    fun hitTest(x: Int, y: Int): HitResult.InnerColorHitResult? {
        val radius = sqrt(x * x + y * y * 1.0f)
        if (radius !in startRadius..(startRadius + ringThickness)) {
            return null
        }

        val angle = angle(x, y)

        // Angles inside group gaps, or past the last cell when maxSliceAngle caps sliceAngle,
        // match no slice and give null.
        val sliceIndex = (0 until slicesCount).firstOrNull { testInner ->
            val from = cellAngle(testInner) - sliceAngle / 2
            val to = cellAngle(testInner) + sliceAngle / 2
            angle.betweenDegrees(from, to)
        }

        return sliceIndex?.let { HitResult.InnerColorHitResult(it) }
    }
}
