/*
 * Builds Path outlines for wheel cells and related shapes, all centered on the origin with each
 * slice split evenly about angle 0 (the +x axis), so callers only rotate and translate them. arcTo
 * takes degrees while vector takes radians, which is why each builder keeps both forms of a
 * boundary. Every builder writes through the shared cachePoint and cacheOval, so calls must not
 * overlap, though each returns a fresh Path.
 */
package com.dalvavel.concepts.toolwheel.geometry

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import kotlin.math.abs

internal object Geometry {

// region Reusable Caches
    private val cachePoint = PointF()
    private val cacheOval = RectF()
// endregion

// region Paths

    fun buildColorCellPath(sliceAngle: Float, startRadius: Float, ringWidth: Float): Path {
        val path = Path()

        // Despite the names, ccwBoundaryStart (degrees) and cwBoundaryStart (radians) are the same
        // boundary at minus half the slice, and cCwBoundaryStart is the other at plus half;
        // sliceAngle 30 gives 345° and 15°.
        val ccwBoundaryStart = (360f - sliceAngle * 0.5f)
        val cwBoundaryStart = ccwBoundaryStart.toRadians()
        val cCwBoundaryStart = (sliceAngle * 0.5f).toRadians()

        val endRadius = startRadius + ringWidth

        // Move to the outer tip of the counterclockwise boundary
        cachePoint.apply {
            vector(cwBoundaryStart, endRadius, this)
            path.moveTo(x, y)
        }

        // Draw outer circle to other side
        cacheOval.apply {
            set(-endRadius, -endRadius, endRadius, endRadius)
            path.arcTo(this, ccwBoundaryStart, sliceAngle)
        }

        // Draw inner circle line back to beginning
        cachePoint.apply {
            vector(cCwBoundaryStart, startRadius, this)
            path.lineTo(x, y)
        }

        cacheOval.apply {
            set(-startRadius, -startRadius, startRadius, startRadius)
            path.arcTo(this,
                       sliceAngle * 0.5f,
                       -sliceAngle)
        }

        path.close()

        return path
    }

    /**
     * Leaves out the inner edge and stays open, so stroking it draws only the two radial edges and
     * the outer arc; buildToolCellFillPath adds the inner arc when an area is needed.
     */
    fun buildToolCellPath(sliceAngle: Float, startRadius: Float, ringWidth: Float): Path {
        val path = Path()

        val cwAngle = sliceAngle / 2f

        val ccwBoundaryStart = (360f - cwAngle)
        val cwBoundaryStart = ccwBoundaryStart.toRadians()
        val cCwBoundaryStart = cwAngle.toRadians()

        val outerRadius = startRadius + ringWidth

        // Move to the inner tip of the counterclockwise boundary
        cachePoint.apply {
            vector(cwBoundaryStart, startRadius, this)
            path.moveTo(x, y)      // TopRight
        }

        cachePoint.apply {
            vector(cwBoundaryStart, outerRadius, this)
            path.lineTo(x, y)      // TopRight
        }

        // Draw outer circle to other side of sector
        cacheOval.apply {
            set(-outerRadius, -outerRadius, outerRadius, outerRadius)
            path.arcTo(this, ccwBoundaryStart, sliceAngle)
        }

        // Draw line down to closing point on clockwise boundary outside the ring on inner radius
        cachePoint.apply {
            vector(cCwBoundaryStart, startRadius, this)
            path.lineTo(x, y)
        }

        return path
    }

    fun buildToolCellFillPath(sliceAngle: Float, startRadius: Float, ringWidth: Float): Path {
        val path = buildToolCellPath(sliceAngle, startRadius, ringWidth)

        val cwAngle = sliceAngle / 2f

        // Draw inner arc back to the start of the sector
        cacheOval.apply {
            set(-startRadius, -startRadius, startRadius, startRadius)
            // Sweeping back by sliceAngle from plus half ends at the path's first point, so a fill
            // encloses the whole ring sector without an explicit close.
            path.arcTo(this, cwAngle, -sliceAngle)
        }

        return path
    }

    fun buildToolColorPath(sliceAngle: Float, startRadius: Float, ringWidth: Float): Path {
        val path = Path()

        // Covers 90% of the slice centered on 0, leaving equal gaps at both edges; sliceAngle 40
        // gives an arc from 342° to 18° along the ring's middle radius.
        val sweepAngle = sliceAngle * 0.9f

        val ccwBoundaryStart = (360f - (sweepAngle / 2f))

        val midRadius = startRadius + ringWidth / 2f

        // Draw arc along the middle of the ring
        cacheOval.apply {
            set(-midRadius, -midRadius, midRadius, midRadius)
            path.arcTo(this, ccwBoundaryStart, sweepAngle)
        }

        return path
    }

    fun buildSelectedToolCellPath(sliceAngle: Float,
                                  startRadius: Float,
                                  ringWidth: Float,
                                  cornerRadius: Float): Path {
        val path = Path()

        val cCwAngle = sliceAngle / 2f
        val cwAngle = 360f - cCwAngle

        val cwBoundaryStart = cwAngle.toRadians()
        val ccwBoundaryStart = cCwAngle.toRadians()

        val outerRadius = startRadius + ringWidth
        val cornerRadiusInset = outerRadius - cornerRadius

        cachePoint.apply {

            vector(cwBoundaryStart, startRadius, this)
            path.moveTo(x, y)

            vector(cwBoundaryStart, cornerRadiusInset, this)
            path.lineTo(x, y)

            // Move to the center of the first rounded corner
            val cwCornerOffset = vector((cwAngle + 90f).toRadians(), cornerRadius)
            // Offsetting by cornerRadius at cwAngle + 90° moves sideways into the slice to the
            // corner's center, so the arc from cwAngle − 90° starts on the boundary line and turns
            // 90° to face outward.
            cachePoint.offset(cwCornerOffset.x, cwCornerOffset.y)

            cacheOval.apply {
                set(cachePoint.x - cornerRadius,
                    cachePoint.y - cornerRadius,
                    cachePoint.x + cornerRadius,
                    cachePoint.y + cornerRadius)
                path.arcTo(this, cwAngle - 90f, 90f)
            }

            // Outer arc between the two rounded corners
            cacheOval.apply {
                val outerTipRadius = outerRadius + 0.5f
                set(-outerTipRadius, -outerTipRadius, outerTipRadius, outerTipRadius)
                // startAngle is the corner center's direction from the origin, and the sweep trims
                // that offset from both ends. With sliceAngle 60, outerRadius 100 and cornerRadius
                // 10, the center is near (82.9, −36.3), at about −23.7°.
                // angleDifferenceDegrees(330, −23.7) is about 6.3, so the arc sweeps about 47.3°
                // to +23.7°.
                val startAngle = angle(cachePoint.x, cachePoint.y).toDegrees()
                val sweepAngle =
                    (sliceAngle - angleDifferenceDegrees(cwAngle, startAngle) * 2)
                path.arcTo(this, startAngle, sweepAngle)
            }

            // Move to the center of the second rounded corner
            vector(ccwBoundaryStart, cornerRadiusInset, this)
            val ccwCornerOffset = vector((cCwAngle - 90f).toRadians(), cornerRadius)
            // Mirror of the first corner: the offset at cCwAngle − 90° moves into the slice from
            // the other boundary, and the arc from cCwAngle ends on that boundary.
            cachePoint.offset(ccwCornerOffset.x, ccwCornerOffset.y)

            cacheOval.apply {
                set(cachePoint.x - cornerRadius,
                    cachePoint.y - cornerRadius,
                    cachePoint.x + cornerRadius,
                    cachePoint.y + cornerRadius)
                path.arcTo(this, cCwAngle, 90f)
            }

            vector(ccwBoundaryStart, startRadius, this)
            path.lineTo(x, y)

            cacheOval.apply {
                set(-startRadius, -startRadius, startRadius, startRadius)
                path.arcTo(this, cCwAngle, -sliceAngle)
            }
        }

        return path
    }

    /**
     * Outlines a tab with a straight edge on x = 0 and rounded far corners, spanning height about
     * y = 0. Since muffinWidth is width − cornerRadius, each corner oval's outer edge lands
     * exactly at x = width.
     */
    fun buildBrushOptionPath(rightSide: Boolean, width: Float, height: Float, cornerRadius: Float): Path {
        val muffinWidth = width - cornerRadius
        val muffinHalfHeight = height / 2f

        val path = Path()
        path.moveTo(0f, -muffinHalfHeight)
        path.rLineTo(muffinWidth, 0f)

        cacheOval.apply {
            set(muffinWidth - cornerRadius,
                -muffinHalfHeight,
                muffinWidth + cornerRadius,
                -muffinHalfHeight + 2 * cornerRadius)
            path.arcTo(this, -90f, 90f)
            path.rLineTo(0f, height - 2 * cornerRadius)
            set(muffinWidth - cornerRadius,
                muffinHalfHeight - 2 * cornerRadius,
                muffinWidth + cornerRadius,
                muffinHalfHeight)
            path.arcTo(this, 0f, 90f)
        }

        path.lineTo(0f, muffinHalfHeight)
        path.close()

        // Rotating 180° about the origin moves the tab onto −x; being vertically symmetric, it
        // appears mirrored.
        if (!rightSide) {
            val matrix = Matrix()
            matrix.setRotate(180f, 0f, 0f)

            path.transform(matrix)
        }

        return path
    }

    /**
     * Smallest gap between two radian angles, in 0..π: for 0.1 and 6.2 the raw 6.1 exceeds π, so
     * the result is 2π − 6.1, about 0.18.
     */
    fun angleDifference(alpha: Float, beta: Float): Float {
        val phi = abs(beta - alpha) % (2.0 * Math.PI)
        return (if (phi > Math.PI) {
            2.0 * Math.PI - phi
        } else {
            phi
        }).toFloat()
    }

    // endregion
}
