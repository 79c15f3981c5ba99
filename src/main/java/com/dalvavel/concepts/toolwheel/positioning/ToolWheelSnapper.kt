/*
 * Decides whether a dragged tool wheel should snap to a corner of its container and where it then
 * sits. Construction turns the snap margins into an inner x range and y range. moveTo tests the
 * wheel's bounding square against those ranges and, on a hit, rewrites the given Margin in place
 * to that corner's snap position. snappedPosition gives the same positions for a known corner, and
 * updateEdgeOffsets swaps the offsets both use while the ranges stay fixed.
 */
package com.dalvavel.concepts.toolwheel.positioning

import android.graphics.Point
import android.graphics.Rect
import com.dalvavel.concepts.common.LayoutData.Corner
import com.dalvavel.concepts.common.Margin
import kotlin.ranges.IntRange
import timber.log.Timber

// Snaps the tool wheel position to a corner when it is moved close to one.
class ToolWheelSnapper(private val mContainerWidth: Int, private val mContainerHeight: Int, snapMargins: Rect, private var snapPositions: EdgeOffsets) {
    /**
     * Each point is measured from its own corner's edges: right offsets are subtracted from the
     * container width, and bottom offsets from the height.
     */
    class EdgeOffsets(val topLeft: Point, val topRight: Point, val bottomRight: Point, val bottomLeft: Point)

    /**
     * For example, width 1000 with left and right margins of 50 gives the range 50..950.
     */
    private val widthRange: IntRange = IntRange(snapMargins.left, mContainerWidth - snapMargins.right)
    private val heightRange: IntRange = IntRange(snapMargins.top, mContainerHeight - snapMargins.bottom)

    fun moveTo(point: Margin, toolWheelDiameter: Int): Corner? {
        Timber.d("moveTo: $point ($widthRange, $heightRange)")

        /**
         * x is half the diameter, so each test checks the wheel's edge rather than its centre.
         * With diameter 200 and a range starting at 50, a centre at x = 120 has its left edge at
         * 20 and counts as left.
         */
        val x = toolWheelDiameter / 2

        /**
         * Both axes must be out of range for a snap. The first matching branch wins, and a null
         * result leaves point unchanged.
         */
        val newCorner = when {
            point.x - x < widthRange.first && point.y - x < heightRange.first -> {
                setTopLeft(point)
                Corner.TopLeft
            }

            point.x - x < widthRange.first && point.y + x > heightRange.last -> {
                setBottomLeft(point)
                Corner.BottomLeft
            }

            point.x + x > widthRange.last && point.y - x < heightRange.first -> {
                setTopRight(point)
                Corner.TopRight
            }

            point.x + x > widthRange.last && point.y + x > heightRange.last -> {
                setBottomRight(point)
                Corner.BottomRight
            }

            else -> null
        }

        Timber.d("..result: $newCorner")

        return newCorner
    }

    /**
     * Starts from (0, 0), so a corner not listed in the when keeps that value.
     */
    fun snappedPosition(corner: Corner): Margin {
        val point = Margin(0, 0)

        when (corner) {
            Corner.TopLeft -> setTopLeft(point)
            Corner.BottomLeft -> setBottomLeft(point)
            Corner.TopRight -> setTopRight(point)
            Corner.BottomRight -> setBottomRight(point)
            else -> Unit
        }

        return point
    }

    fun updateEdgeOffsets(offsets: EdgeOffsets) {
        this.snapPositions = offsets
    }

    private fun setBottomRight(point: Margin) {
        // For example, width 1000 and bottomRight.x 150 give x = 850.
        point.x = mContainerWidth - snapPositions.bottomRight.x
        point.y = mContainerHeight - snapPositions.bottomRight.y
    }

    private fun setTopRight(point: Margin) {
        point.x = mContainerWidth - snapPositions.topRight.x
        point.y = snapPositions.topRight.y
    }

    private fun setBottomLeft(point: Margin) {
        point.x = snapPositions.bottomLeft.x
        point.y = mContainerHeight - snapPositions.bottomLeft.y
    }

    private fun setTopLeft(point: Margin) {
        point.x = snapPositions.topLeft.x
        point.y = snapPositions.topLeft.y
    }
}
