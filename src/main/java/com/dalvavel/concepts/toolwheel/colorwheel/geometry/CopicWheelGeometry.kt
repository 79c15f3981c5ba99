/*
 * Lays out a three-band color wheel. It derives one shared ring thickness and the start radius of
 * the inner, middle and outer bands from the given radii, then builds one geometry object per
 * band. Cell paths combine a band's slice angle, a start radius and that shared thickness. Hit
 * testing checks the bands in order and returns the first match. The x and y values it receives
 * are offsets from the wheel center.
 */
package com.dalvavel.concepts.toolwheel.colorwheel.geometry

import android.graphics.Path
import com.dalvavel.concepts.toolwheel.geometry.Geometry
import com.dalvavel.concepts.toolwheel.geometry.HitResult

class CopicWheelGeometry(
    val radii: Radii,
    maxRingsInOuterSlice: Int,
    sliceCounts: SliceCounts,
    maxInnerSliceAngle: Float = Float.MAX_VALUE,
    middleGapConfig: GapConfig = GapConfig(0f, 0f, emptyList()),
    innerGapConfig: GapConfig = GapConfig(0f, 0f, emptyList())
) {
    data class Radii(
        val innerWheelRadius: Float,
        val outerWheelEndRadius: Float,
        val sectionGap: Int
    )

    data class SliceCounts(
        val outer: Int,
        val middle: Int,
        val inner: Int
    )

    data class GapConfig(
        val angleGap: Float,
        val startOffset: Float,
        val indexes: List<Int>
    )

    /**
     * The space between the inner and outer radii, less two section gaps, is split into
     * maxRingsInOuterSlice + 2 rings. For example, radii 50 and 200, gap 5 and 5 rings give (200 -
     * 50 - 10) / 7 = 20.
     */
    val ringThickness = (radii.outerWheelEndRadius - radii.innerWheelRadius - (radii.sectionGap * 2)) / (maxRingsInOuterSlice + 2)

    val innerGeometry: InnerGeometry
    val middleGeometry: MiddleGeometry
    val outerGeometry: OuterGeometry

    init {
        // With those numbers the inner band starts at 40 and the middle band at 65. The outer band
        // spans 90 to 200.
        val radiusOfInnerColorsGradient = radii.innerWheelRadius - ringThickness / 2
        val radiusOfMiddleColorsGradient = radiusOfInnerColorsGradient + radii.sectionGap + ringThickness
        val radiusOfOuterColorsGradient = (radiusOfMiddleColorsGradient + radii.sectionGap + ringThickness)..radii.outerWheelEndRadius

        middleGeometry = MiddleGeometry(sliceCounts.middle, ringThickness, radiusOfMiddleColorsGradient, middleGapConfig.angleGap, middleGapConfig.indexes)
        innerGeometry = InnerGeometry(sliceCounts.inner, ringThickness, radiusOfInnerColorsGradient, innerGapConfig.startOffset, maxInnerSliceAngle, innerGapConfig.angleGap, innerGapConfig.indexes)
        outerGeometry = OuterGeometry(sliceCounts.outer, maxRingsInOuterSlice, ringThickness, radiusOfOuterColorsGradient)
    }

    fun buildOuterColorCellPath(cellIndex: Int, outerGeometry: OuterGeometry): Path {
        return Geometry.buildColorCellPath(outerGeometry.sliceAngle, outerGeometry.cellStartRadius(cellIndex), ringThickness)
    }

    fun buildMiddleColorCellPath(middleGeometry: MiddleGeometry): Path {
        return Geometry.buildColorCellPath(middleGeometry.sliceAngle, middleGeometry.startRadius, ringThickness)
    }

    fun buildInnerColorCellPath(innerGeometry: InnerGeometry): Path {
        return Geometry.buildColorCellPath(innerGeometry.sliceAngle, innerGeometry.startRadius, ringThickness)
    }

    /**
     * Checks inner, then middle, then outer, and returns null when no band claims the point.
     */
    fun colorHitTest(x: Int, y: Int): HitResult? {
        return innerGeometry.hitTest(x, y)
            ?: middleGeometry.hitTest(x, y)
            ?: outerGeometry.hitTest(x, y)
    }
}
