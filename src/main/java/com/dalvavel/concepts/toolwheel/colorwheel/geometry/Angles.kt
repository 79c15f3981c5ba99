package com.dalvavel.concepts.toolwheel.colorwheel.geometry

import com.dalvavel.concepts.extensions.asValue
import com.dalvavel.concepts.toolwheel.geometry.angleDifferenceDegrees
import com.dalvavel.concepts.toolwheel.geometry.asProgressAngle
import kotlin.math.absoluteValue
import kotlin.math.roundToInt

/**
 * Describes the start and relative sweep of an angle.
 *
 * @param start The angle in which the matching arc begins at. Angles in the
 * range of [-180, 180]
 * @param sweep The amount to sweep from the starting angle. Positive sweep
 * moves clockwise, negative counterclockwise.
 */
data class Angles(val start: Float, val sweep: Float) {
    /**
     * end is not wrapped, so it can leave [-180, 180]; start 170 with sweep 40 gives 210.
     */
    private val end: Float = start + sweep

    /**
     * Calculate where this [ofAngle] falls in terms of a percentage of the
     * arc defined by [start] to [end].
     *
     * @param ofAngle The angle to calculate percent from.
     * @returns The percentage of progress the given [ofAngle] represents. For
     * example: if [start] is -90, [end] is 270, and [ofAngle] is 90, the
     * return value would be 0.5 since 90 is exactly what half of the 360
     * degrees between the [start] and [end] values.
     */
    fun calculatePercent(ofAngle: Float): Float {

        // A positive sweep is shifted so a negative start lands on 0. With start -90 and sweep 360
        // the range becomes 0..360, and ofAngle 90 becomes 180. Kotlin's % keeps the sign of the
        // dividend, so an angle below -extra stays negative.
        return if (sweep > 0f) {
            // if start is negative we will sweep up to zero before moving around the back and up to
            // 360.
            val extra = if (start < 0) start.unaryMinus() else 0f
            ((ofAngle + extra) % 360f).asProgressAngle(start + extra, end + extra)
        } else if (start + sweep < 0f) { // wraps (upper part of circle)
            // Shift so end maps to 0 and start maps to -sweep. With start -30 and sweep -90, a is
            // 120 and b is 90: -120 maps to 0 and -30 maps to 90.
            val a = -(start + sweep).signedAngle()
            val b = -sweep
            ((ofAngle + a) % 360f).signedAngle().asProgressAngle(b, 0f)
        } else { // does not wrap (bottom part of circle)
            // Negative sweep whose end is still at or above 0, e.g. start 90 with sweep -90.
            (ofAngle % 360f).asProgressAngle(start, end)
        }
    }

    /**
     * Calculate the corresponding angle associated with a progress value.
     *
     * @param ofPercentage The percentage of the sweep between start and end to
     * calculate the angles for. eg. 0.5 would be halfway between start and end
     * @return The corresponding angle for the percentage. Will be within the
     * range of start to end
     */
    fun calculateAngle(ofPercentage: Float): Int =
            ofPercentage.asValue(start, end).signedAngle().roundToInt()

    /**
     * Calculate a pair of angles in which the sweep of the determined
     * percentage of this angles sweep and the remainder of the sweep.
     *
     * @param atPercentage The percentage at which to split these angles
     * @param percentageGap The percentage between the two new sets to insert.
     * Typically used to provide visual separation between one thing and another.
     */
    fun split(atPercentage: Float, percentageGap: Float): Pair<Angles, Angles> {
        // Both parts keep the sign of the original sweep. With start 0, sweep 100, atPercentage
        // 0.3 and gap 0.1, a is (0, 30) and b is (40, 60).
        val a = Angles(
                this.start,
                this.sweep * atPercentage
        )
        val gap = this.sweep * percentageGap
        val b = Angles(
                (a.end + gap).signedAngle(),
                this.sweep - gap - a.sweep
        )
        return Pair(a, b)
    }

    /**
     * Calculate an [n]-set of angles that should be evenly split from these angles.
     *
     * @param numOfSections The number of equal sections to create from the original set
     * @param percentageGap The percentage between each set to insert.
     */
    fun splitEqual(numOfSections: Int, percentageGap: Float): Triple<Angles, Angles, Angles> {
        val gap = percentageGap * this.sweep
        // Above 350 degrees the arc counts as a full ring, so a gap also sits between the last and
        // first section. Sweep 360, three sections and gap 0.02 give three 112.8 degree sweeps.
        val totalNumGaps = if (this.sweep.absoluteValue > 350f) {
            numOfSections
        } else {
            numOfSections - 1
        }
        val sweep = (this.sweep - (gap * totalNumGaps)) / numOfSections

        // Only three sections are ever returned, whatever numOfSections is. The starts of b and c
        // are not wrapped.
        val a = Angles(this.start, sweep)
        val b = Angles(a.end + gap, sweep)
        val c = Angles(b.end + gap, sweep)
        return Triple(a, b, c)
    }

    /**
     * Check to see if a certain angle is inside or close to the angles described by this object.
     * @param withinDegrees the permissible range by which an angle can be outside of the angle to
     *                      be considered within.
     */
    fun withinDegreesOf(degrees: Float, withinDegrees: Float): Boolean {
        // The inside test is strict, so an angle exactly at start or end passes only through the
        // distance check.
        return calculatePercent(degrees).let {
                it > 0.0f && it < 1.0f // inside
            } || minOf(
                    // outside
                    angleDifferenceDegrees(start, degrees).absoluteValue,
                    angleDifferenceDegrees(end, degrees).absoluteValue
            ) < withinDegrees
    }
}
