package com.dalvavel.concepts.toolwheel.colorwheel.geometry

import android.graphics.Point
import android.graphics.Rect
import com.dalvavel.concepts.toolwheel.geometry.angle
import com.dalvavel.concepts.toolwheel.geometry.angleDegrees
import kotlin.math.absoluteValue
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt
import timber.log.Timber

/**
 * Compute start and sweep angles in degrees around the display.
 *
 * @param container All intersections will be calculated within this rect.
 * In most cases, you would pass in your parent View's rect
 * @param display The display's square we are looking to render points around.
 * @param maxSweep Degrees wanted between start and end angles.
 * @returns An object containing the starting angle of the arc and the
 * clockwise sweep of the arc. Start angles range from (-180, 180), and sweep
 * angles range from (-360, 360).
 */
@Suppress("LongMethod")
fun calculateAngles(
        container: Rect,
        display: Rect,
        maxSweep: Float? = null
): Angles {
    // Copies are needed because makeOrientationTopLeft offsets di in place. Working on a copy
    // leaves the caller's rects untouched.
    val c = Rect(container)
    val di = Rect(display)
    val containerAt = Rect()
    // setIntersect leaves containerAt empty when the rects do not meet, and its result is not
    // checked.
    containerAt.setIntersect(c, di) // intersection of the container and the display
    // These centres are taken before di is mirrored below, so isLeftSide and isTopSide describe
    // the real layout.
    val xDisplayCenter = di.centerX()
    val yDisplayCenter = di.centerY()

    // True when the display sits left of, or at, the container's centre. This side gets a positive
    // (clockwise) sweep and the other side a negative one.
    val isLeftSide = c.centerX() >= xDisplayCenter
    val fitsWithin = fitsInside(di, c)
    if (fitsWithin) {
        var numOfDegrees = if (maxSweep != null) {
            maxSweep
        } else {
            360f
        }
        if (!isLeftSide) {
            numOfDegrees *= -1
        }
        return if (maxSweep == null) {
            Angles(-90f, numOfDegrees)
        } else {
            // centre the arc on the direction of the container's center
            val angle = angle(
                    c.centerX() - xDisplayCenter,
                    c.centerY() - yDisplayCenter
            )
            // Centres the arc on the container's direction. With angle 0 and maxSweep 90, the left
            // side gets start -45 and sweep 90, and the right side gets start 45 and sweep -90.
            val start = (angle - numOfDegrees / 2f).signedAngle()
            Angles(start, numOfDegrees)
        }
    } else {
        val isTopSide = c.centerY() >= yDisplayCenter
        val tooNarrow = di.left < c.left && di.right > c.right
        val tooShort = di.top < c.top && di.bottom > c.bottom
        val fitsVertically =
            !tooShort && di.top > c.top && di.bottom < c.bottom
        val fitsHorizontally =
            !tooNarrow && di.left > c.left && di.right < c.right

        Timber.d(
            "fitsVertically: $fitsVertically, fitsHorizontally: $fitsHorizontally, " +
                    "tooNarrow: $tooNarrow, tooShort: $tooShort, $di, $c"
        )

        // tooNarrow is tested first, so a display overflowing on all four sides takes this branch.
        if (tooNarrow) {
            // the circle is wider than the container, so the arc runs between the points
            //  where the circle crosses the container's left and right edges
            val pointAt = startPointWhenNarrow(isLeftSide, isTopSide, c, di)
            val endAt = endPointWhenNarrow(isLeftSide, isTopSide, c, di)
            val a = angle(
                    pointAt.x - di.centerX(),
                    pointAt.y - di.centerY()
            )
            val b = angle(
                    endAt.x - di.centerX(),
                    endAt.y - di.centerY()
            )
            Timber.d("pointAt $pointAt, endAt $endAt, $a, $b")
            // signedAngle keeps this sweep within [-180, 180].
            val sweep = (b - a).toFloat().signedAngle()
            return Angles(a.toFloat(), sweep)
        } else if (tooShort) {
            // the circle is taller than the container, so the arc runs between the points
            //  where the circle crosses the container's top and bottom edges
            val xPoint = startPointWhenShort(isLeftSide, c, di)
            val yPoint = endPointWhenShort(isLeftSide, c, di)
            val startAngle = angle(
                    xPoint.x - di.centerX(),
                    xPoint.y - di.centerY()
            )
            val endAngle = angle(
                    yPoint.x - di.centerX(),
                    yPoint.y - di.centerY()
            )
            val sweep = (endAngle - startAngle).toFloat().signedAngle()
            return Angles(startAngle.toFloat(), sweep)
        } else {
            // Otherwise, we have the possibility of being cropped by the edges of the canvas
            //  possibly on both sides.
            // Make all cases orientated as it if we had are a top left window view
            makeOrientationTopLeft(containerAt, c)
            makeOrientationTopLeft(di, c)
            val initialStartAngle = startAngleTopLeftOrientation(
                    fitsVertically, containerAt, di
            ) % 360f
            val initialEndAngle = endAngleTopLeftOrientation(
                    fitsHorizontally, containerAt, di
            ) % 360f
            // This maps back from the top-left frame. A horizontal mirror turns θ into 180 - θ, a
            // vertical mirror turns it into -θ, and both together add 180. The bottom cases swap
            // start and end because one vertical mirror reverses direction.
            val startAngle = when {
                isTopSide && isLeftSide -> initialStartAngle
                isTopSide && !isLeftSide -> 180f - initialStartAngle
                !isTopSide && !isLeftSide -> initialEndAngle + 180f
                else -> initialEndAngle * -1f
            } % 360f
            val endAngle = when {
                isTopSide && isLeftSide -> initialEndAngle
                isTopSide && !isLeftSide -> 180f - initialEndAngle
                !isTopSide && !isLeftSide -> initialStartAngle + 180f
                else -> initialStartAngle * -1f
            } % 360f
            val sweepAngle = endAngle - startAngle
            // A left-side sweep of -300 becomes 60, and a right-side sweep of 300 becomes -60.
            val arcAngle = orientate(sweepAngle, isLeftSide)
            // limit the sweep to maxSweep, centred within the available arc
            return if (maxSweep == null || arcAngle.absoluteValue <= maxSweep) {
                Angles(startAngle.signedAngle(), arcAngle)
            } else {
                var angleToUse: Float = maxSweep
                if (!isLeftSide) {
                    angleToUse *= -1f
                }
                // The max sweep is centred inside the available arc. With start 10, arc 120 and
                // max 90, the start becomes 25. On the right side, -120 and -90 move the start by
                // -15.
                val angle = startAngle + (arcAngle - angleToUse) / 2
                Angles(angle.signedAngle(), angleToUse)
            }
        }
    }
}

/** Given this circle, there may be an instance where the arc should be squished into an
 * edge, rather than fit within the circle space */
fun startPointWhenNarrow(
    onLeft: Boolean,
    onTop: Boolean,
    containerRect: Rect,
    displaySquare: Rect
): Point {
    // the radius of the circle
    val r = displaySquare.width() / 2f
    // use the pythagorean theorem to find the second leg of the triangle
    // the hypotenuse is where the intersection of the circle and the bounds happen
    val pointOfContainerRight = containerRect.right - displaySquare.centerX()
    val pointOfContainerLeft = displaySquare.centerX() - containerRect.left
    val squareCenterY = displaySquare.centerY()

    // The container edge must lie within r of the centre. Otherwise sqrt returns NaN and
    // roundToInt throws. With r 100 and the edge 60 from the centre, the leg is 80.
    return when {
        onLeft && onTop -> {
            Point(
                    containerRect.right,
                    squareCenterY + pointOfContainerRight.findEdgeLength(
                        hypotenuse = r
                    )
            )
        }
        !onLeft && !onTop -> {
            Point(
                containerRect.right,
                squareCenterY - pointOfContainerRight.findEdgeLength(
                    hypotenuse = r
                )
            )
        }
        !onLeft -> {
            Point(
                    containerRect.left,
                    squareCenterY + pointOfContainerLeft.findEdgeLength(
                        hypotenuse = r
                    )
            )
        }
        else -> {
            Point(
                    containerRect.left,
                    squareCenterY - pointOfContainerLeft.findEdgeLength(
                        hypotenuse = r
                    )
            )
        }
    }
}

/** Given this circle, there may be an instance where the arc should be squished into an
 * edge, rather than fit within the circle space */
fun endPointWhenNarrow(
    onLeft: Boolean,
    onTop: Boolean,
    containerRect: Rect,
    displaySquare: Rect
): Point {
    // the radius of the circle
    val r = displaySquare.width() / 2f
    // use the pythagorean theorem to find the second leg of the triangle
    // the hypotenuse is where the intersection of the circle and the bounds happen
    val pointOfContainerRight = containerRect.right - displaySquare.centerX()
    val pointOfContainerLeft = displaySquare.centerX() - containerRect.left
    val squareCenterY = displaySquare.centerY()
    return when {
        onLeft && onTop -> {
            Point(
                containerRect.left,
                squareCenterY + pointOfContainerLeft.findEdgeLength(
                    hypotenuse = r
                )
            )
        }
        !onLeft && !onTop -> {
            Point(
                containerRect.left,
                squareCenterY - pointOfContainerLeft.findEdgeLength(
                    hypotenuse = r
                )
            )
        }
        !onLeft -> {
            Point(
                containerRect.right,
                squareCenterY + pointOfContainerRight.findEdgeLength(
                    hypotenuse = r
                )
            )
        }
        else -> {
            Point(
                containerRect.right,
                squareCenterY - pointOfContainerRight.findEdgeLength(
                    hypotenuse = r
                )
            )
        }
    }
}

/** Given this leg and the hypotenuse, find the other leg, rounded to the nearest integer */
fun Int.findEdgeLength(
    hypotenuse: Float
) = sqrt(hypotenuse.pow(2) - this.toFloat().pow(2)).roundToInt()

/** Given this circle, there may be an instance where it will be cut off on the left or right. */
fun startPointWhenShort(
    onLeft: Boolean,
    containerRect: Rect,
    displaySquare: Rect
): Point {
    // the radius of the circle
    val r = displaySquare.height() / 2f
    // use the pythagorean theorem to find the second leg of the triangle
    // the hypotenuse is where the intersection of the circle and the bounds happen
    val x = sqrt(r.pow(2) - (displaySquare.centerY() - containerRect.top).toFloat().pow(2))
        .roundToInt()

    // With r 100 and the top edge 60 above the centre, x is 80. The onLeft case uses the point
    // right of the centre.
    return if (onLeft) {
        Point(
                displaySquare.centerX() + x,
                containerRect.top
        )
    } else {
        Point(
                displaySquare.centerX() - x,
                containerRect.top
        )
    }
}

fun endPointWhenShort(
    onLeft: Boolean,
    containerRect: Rect,
    displaySquare: Rect
): Point {
    // the radius of the circle
    val r = displaySquare.height() / 2f
    // use the pythagorean theorem to find the second leg of the triangle
    // the hypotenuse is where the intersection of the circle and the bounds happen
    val x = sqrt(r.pow(2) - (containerRect.bottom - displaySquare.centerY()).toFloat().pow(2))
        .roundToInt()

    return if (onLeft) {
        Point(
                displaySquare.centerX() + x,
                containerRect.bottom
        )
    } else {
        Point(
                displaySquare.centerX() - x,
                containerRect.bottom
        )
    }
}

/** Pseudo-rotate a rectangle to fit in a top left orientated circle. */
private fun startAngleTopLeftOrientation(
        fitsVertically: Boolean,
        intersectRect: Rect,
        displaySquare: Rect
) = angleDegrees(
        when {
            // use the left side if it fits within the top and bottom bounds
            fitsVertically -> intersectRect.left
            // otherwise, use its right side since it is cut off at the top
            else -> intersectRect.right
        } - displaySquare.centerX(),
        intersectRect.top - displaySquare.centerY()
)

/** Pseudo rotate a rectangle to fit in a top left orientated circle. */
private fun endAngleTopLeftOrientation(
        fitsHorizontally: Boolean,
        intersectRect: Rect,
        displaySquare: Rect
) = angleDegrees(
        // use the left side of the rectangle
        intersectRect.left - displaySquare.centerX(),
        when {
            // if it fits to the left and right, use its top
            fitsHorizontally -> intersectRect.top
            // otherwise, use its bottom
            else -> intersectRect.bottom
        } - displaySquare.centerY()
)

@Suppress("NestedBlockDepth")
private fun makeOrientationTopLeft(target: Rect, containerRect: Rect) {
    // The offset moves centerX to width - centerX, a reflection about x = width / 2. With width
    // 1000, 800 becomes 200.
    return target.let {
        // if the x value is in a position that would only be valid for a right side window
        if (target.centerX() > containerRect.centerX()) {
            /* since I want to place these things in a top left orientation, I need to turn all
                 of the right side irregularities into what its left side complement is. So, I
                 need to orientate this on the opposite side of the screen so that I can continue the
                 cases, even if I currently am in the right hand instance. */
            target.offset(containerRect.width() - target.centerX() * 2, 0)
        }
        // mirror vertically if it is below the container's center
        if (target.centerY() > containerRect.centerY()) {
            // The same reflection about y = height / 2, applied when below the container's centre.
            target.offset(0, containerRect.height() - target.centerY() * 2)
        }
    }
}

/** Check if the display fits within the given containerRect. */
private fun fitsInside(
    displayRect: Rect,
    containerRect: Rect
) = containerRect.contains(displayRect)

/** Ensure that text is readable. Put upright */
fun Float.correctForReadableText(): Float {
    return when {
        // Angles outside (-90, 90) are flipped by 180 so the text is upright. The result is not
        // wrapped, so 120 becomes 300.
        this > -90f && this < 90f -> this
        else -> this + 180f
    }
}

/**
 * Makes any angle or angle arc correctly aligned within the spectrum of possible viewing angles.
 */
private fun orientate(angle: Float, clockwise: Boolean) = when {
    // clockwise arcs are kept positive, counterclockwise ones negative
    clockwise && angle < 0f -> angle + 360f
    !clockwise && angle > 0f -> angle - 360f
    else -> angle
}

/**
 * "Reset to zero" every angle so that a "180+" angle becomes a "-180+".
 */
fun Float.signedAngle() = when {
    // Only one turn is removed. The result is in range only for inputs within [-540, 540], so 600
    // becomes 240.
    this > 180f -> this - 360f
    this < -180f -> this + 360f
    else -> this
}

/**
 * Shift angle to [0, 360].
 *
 * Note: this is only one of the possible [0, 360] range equivs of a given angle.
 */
fun Float.unsignedAngle() = if (this < 0f) this + 360f else this
