/*
 * Computes colour-wheel radii in pixels from the screen's shortest edge and whether the wheel is
 * in a window. Each public method picks a normal or windowed range, or a pair of ranges, through a
 * private selector. It passes that choice as a lambda to the generic radiusScaling, which turns
 * the edge into a 0..1 factor and applies that factor to each range. Windowed ranges have equal
 * start and end values.
 */
package com.dalvavel.concepts.toolwheel.colorwheel.geometry

import com.dalvavel.concepts.extensions.asProgress
import com.dalvavel.concepts.extensions.asValue
import com.dalvavel.concepts.extensions.dpToPxFloat
import kotlin.ranges.ClosedFloatingPointRange
import kotlin.ranges.coerceIn

object WheelRadii {
    /**
     * Bounds given to asProgress for the shortest edge; the result is clamped to 0..1, so edges
     * outside 320..720 cannot push the factor beyond that interval.
     */
    private val screenScalingRange = 320..720

    private val colorMenuRadiusRange = dpToPxFloat(128)..dpToPxFloat(170)
    private val rgbRadiusRange = dpToPxFloat(180)..dpToPxFloat(260)
    /**
     * A pair of ranges, each scaled by the same factor; hslRadii returns the results in the same
     * first and second order.
     */
    private val hslRadiusRange = dpToPxFloat(175)..dpToPxFloat(260) to dpToPxFloat(240)..dpToPxFloat(340)
    private val copicRadiusRange = dpToPxFloat(180)..dpToPxFloat(260) to dpToPxFloat(520)..dpToPxFloat(600)

    private val colorMenuRadiusRangeWindowed = dpToPxFloat(45)..dpToPxFloat(45)
    private val rgbRadiusRangeWindowed = dpToPxFloat(105)..dpToPxFloat(105)
    private val hslRadiusRangeWindowed = dpToPxFloat(105)..dpToPxFloat(105) to dpToPxFloat(165)..dpToPxFloat(165)
    private val copicRadiusRangeWindowed = dpToPxFloat(125)..dpToPxFloat(125) to dpToPxFloat(480)..dpToPxFloat(480)

    /**
     * Goes through the private Int overload, which selects the colour menu range and returns a
     * Float.
     */
    fun menuRadius(screenShortestEdge: Int, isInWindow: Boolean) = screenShortestEdge.radiusScaling(isInWindow)

    fun rgbRadius(screenShortestEdge: Int, isInWindow: Boolean): Float =
        screenShortestEdge.radiusScaling(
            range = { rgbRadiusRange(isInWindow) }
        )

    fun hslRadii(screenShortestEdge: Int, isInWindow: Boolean): Pair<Float, Float> {
        return screenShortestEdge.radiusScaling(range = { hslRadiusRange(isInWindow) })
    }

    fun copicRadii(screenShortestEdge: Int, isInWindow: Boolean): Pair<Float, Float> {
        return screenShortestEdge.radiusScaling(range = { copicRadiusRange(isInWindow) })
    }

    private fun colorMenuRadiusRange(isInWindow: Boolean) = if (isInWindow) colorMenuRadiusRangeWindowed else colorMenuRadiusRange

    private fun hslRadiusRange(isInWindow: Boolean) = if (isInWindow) hslRadiusRangeWindowed else hslRadiusRange

    private fun rgbRadiusRange(isInWindow: Boolean) = if (isInWindow) rgbRadiusRangeWindowed else rgbRadiusRange

    private fun copicRadiusRange(isInWindow: Boolean) = if (isInWindow) copicRadiusRangeWindowed else copicRadiusRange

    private fun Int.radiusScaling(isInWindow: Boolean): Float {
        return radiusScaling(range = {
            colorMenuRadiusRange(isInWindow)
        })
    }

    // Scales a single range, or each range of a pair, by where the shortest screen edge sits in screenScalingRange
    private inline fun <reified T, R> Int.radiusScaling(range: () -> T): R {
        val shortestEdge = this
        val t = range()
        val scaling = shortestEdge.asProgress(screenScalingRange.first, screenScalingRange.last).coerceIn(0f, 1f)
        // R is taken from the caller's declared return type, so a pair of ranges must be read as
        // Pair<Float, Float> and a single range as Float; the casts to R are unchecked.
        return when (t) {
            is Pair<*, *> -> {
                Pair(
                    scaling.asValue(t.first as ClosedFloatingPointRange<Float>),
                    scaling.asValue(t.second as ClosedFloatingPointRange<Float>)
                ) as R
            }
            is ClosedFloatingPointRange<*> -> {
                scaling.asValue(t as ClosedFloatingPointRange<Float>) as R
            }
            else -> {
                // Only reached if a selector returns something other than a range or a pair of
                // ranges.
                throw Error("Type parameter is neither Pair<*,*> nor ClosedFloatingPointRange<*>")
            }
        }
    }
}
