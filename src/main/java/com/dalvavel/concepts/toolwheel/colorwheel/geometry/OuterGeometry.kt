package com.dalvavel.concepts.toolwheel.colorwheel.geometry

import com.dalvavel.concepts.toolwheel.geometry.HitResult
import com.dalvavel.concepts.toolwheel.geometry.angle
import com.dalvavel.concepts.toolwheel.geometry.betweenDegrees
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * This class handles drawing and hit testing of color cells in outer cells.
 */
class OuterGeometry(
    val slicesCount: Int,
    val maxRingsInOuterSlice: Int,
    private val ringThickness: Float,
    private val radii: ClosedRange<Float>
) {
    val sliceAngle: Float = 360f / slicesCount

    /**
     * Angle position of a cell with the given [cellIndex].
     */
    fun cellAngle(cellIndex: Int): Float {
        // Cells are numbered ring-first within a slice: with 4 rings, cells 0-3 are slice 0 and
        // cells 4-7 are slice 1.
        return sliceAngle * (cellIndex / maxRingsInOuterSlice)
    }

    fun cellStartRadius(cellIndex: Int): Float {
        val ringIndex = cellIndex % maxRingsInOuterSlice
        return radii.start + ringIndex * ringThickness
    }

    fun cellsCount(): Int {
        return slicesCount * maxRingsInOuterSlice
    }

    /**
     * Calculate position for drawing.
     */
    fun cellDrawPosition(
        cellIndex: Int,
        containerWidth: Int
    ): Float {
        return cellStartRadius(cellIndex) - (containerWidth - ringThickness)
    }

    /**
     * Hit test for a cell in the outer slices based on the x,y location.
     */
    fun hitTest(x: Int, y: Int): HitResult.OuterColorHitResult? {
        val radius = sqrt(x * x + y * y * 1.0f)
        if (radius !in radii) {
            return null
        }

        // Distance and thickness are rounded before integer division. The clamp gives the half
        // ring of slack at the wheel edge to the last ring. Example: thickness 30, 4 rings and 125
        // into the range give 4, clamped to 3.
        val ringIndex =
            min(((radius - radii.start).roundToInt() / ringThickness.roundToInt()), maxRingsInOuterSlice - 1)

        val angle = angle(x, y)
        val sliceIndex = (0 until slicesCount).firstOrNull { outer ->
            val outerFrom = outer * sliceAngle - sliceAngle / 2
            val outerTo = outer * sliceAngle + sliceAngle / 2
            angle.betweenDegrees(outerFrom, outerTo)
        }

        return sliceIndex?.let { HitResult.OuterColorHitResult(it, ringIndex) }
    }
}
