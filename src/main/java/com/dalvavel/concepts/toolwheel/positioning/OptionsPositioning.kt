/*
 * Works out the geometry of a three-option brush wheel with Size at 210°, Opacity at 330° and
 * Smoothing at 90°. It builds the divider lines, the rectangles for each option's control area,
 * the wedge-shaped selection paths, and which option a touch angle falls on. All shapes are built
 * once in the constructor from the options radius and are centred on the origin (0, 0). The
 * mutable corner switches behaviour: when it is null, fixed angle ranges and 120° wedges are used.
 * When it is set, icon angles come from OptionsAngles for that corner and selection uses 90°
 * wedges centred on each icon, while panel placement is handed to OptionsPanelPositioning.
 */
package com.dalvavel.concepts.toolwheel.positioning

import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import com.dalvavel.concepts.brushoptions.BrushOption
import com.dalvavel.concepts.brushoptions.BrushOption.None
import com.dalvavel.concepts.brushoptions.BrushOption.Opacity
import com.dalvavel.concepts.brushoptions.BrushOption.Size
import com.dalvavel.concepts.brushoptions.BrushOption.Smoothing
import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.common.LayoutData.Corner
import com.dalvavel.concepts.extensions.toRect
import com.dalvavel.concepts.toolwheel.geometry.Geometry
import com.dalvavel.concepts.toolwheel.geometry.betweenDegrees
import com.dalvavel.concepts.toolwheel.geometry.flipX
import com.dalvavel.concepts.toolwheel.geometry.line
import com.dalvavel.concepts.toolwheel.geometry.lineTo
import com.dalvavel.concepts.toolwheel.geometry.toDegrees
import com.dalvavel.concepts.toolwheel.geometry.toRadians
import com.dalvavel.concepts.toolwheel.geometry.vector

class OptionsPositioning(
    private val iconsHeight: Float,
    optionsRadius: Float,
    val selectedColorRadius: Float,
    panelWidth: Float,
    panelCornerRadius: Float,
    panelPadding: Int
) {

    companion object {
        const val angleSize = 335.0 - 125.0 // 210
        const val angleOpacity = 100.0 + 230.0 // 330
        const val angleSmoothing = 90.0

        const val presetBrushOptionsCount = 4
    }

    /**
     * These fractions are passed to line as the start and end distances along a divider's angle,
     * so with radius 100 a divider spans 50 to 86.8 units from the centre.
     */
    private val dividerStartCoef = 0.5f
    private val dividerEndCoef = 0.868f

    // Vertical position of the stroke size area, relative to the radius.
    private val strokeSizeCoef = 0.6f

    private val angleRadsSize = Math.toRadians(angleSize).toFloat()
    private val angleRadsOpacity = Math.toRadians(angleOpacity).toFloat()
    private val angleRadsSmoothing = Math.toRadians(angleSmoothing).toFloat()

    val radius = optionsRadius

    /**
     * Each option's divider sits at another option's angle: Size gets the 330° line, Opacity the
     * 90° line and Smoothing the 210° line. Property initializers run in declaration order, so
     * this map must be built before the area rectangles below read it.
     */
    private val dividers = mapOf(
        Size to calculateOptionsDivider(optionsRadius, angleRadsOpacity),
        Opacity to calculateOptionsDivider(optionsRadius, angleRadsSmoothing),
        Smoothing to calculateOptionsDivider(optionsRadius, angleRadsSize)
    )
    val smoothingArea = calculateSmoothingRect(dividers[Smoothing]!!.right, optionsRadius)
    /**
     * Derived from smoothingArea by flipX rather than computed separately.
     */
    val opacityArea = smoothingArea.flipX()
    /**
     * Bounded horizontally by the centres of the Smoothing (210°) and Size (330°) dividers; the
     * Size divider is the argument passed to the parameter named opacityDivider.
     */
    val sizeArea = calculateStrokeSizeRect(
        optionsRadius,
        dividers[Smoothing]!!,
        dividers[Size]!!
    )

    /**
     * Used only while corner is null. Each wedge starts at its option's angle and sweeps 120°, so
     * Size covers 210° to 330°.
     */
    private val selectionPaths: Map<BrushOption, Path> = mapOf(
        Size to calculateSelectedOptionPaths(optionsRadius, angleRadsSize),
        Opacity to calculateSelectedOptionPaths(optionsRadius, angleRadsOpacity),
        Smoothing to calculateSelectedOptionPaths(optionsRadius, angleRadsSmoothing)
    )

    // Left side, right side
    class SelectionPathCorner(leftAngle: Float, rightAngle: Float, angleSweep: Float, radius: Float) {
        // Both wedges are built once at construction, and path() only chooses between them.
        private val leftSide: Path = createPath(leftAngle, angleSweep, radius)
        private val rightSide: Path = createPath(rightAngle, angleSweep, radius)

        // Builds a closed pie wedge centred on rads, so with a 90° sweep and an icon at 120° the
        // arc runs from 75° to 165°. The angle goes through degrees because Path.arcTo takes
        // degrees.
        private fun createPath(rads: Float, angleSweep: Float, radius: Float): Path {
            val path = Path()
            path.moveTo(0f, 0f)
            val sweepStartDeg = rads.toDegrees() - angleSweep / 2f
            path.lineTo(vector(sweepStartDeg.toRadians(), radius))
            path.arcTo(
                RectF(-radius, -radius, radius, radius),
                sweepStartDeg,
                angleSweep
            )
            path.close()

            return path
        }

        // A left-handed layout gets the wedge built from the TopRight angle, and any other layout
        // gets the TopLeft one.
        fun path(leftHanded: Boolean): Path {
            return if (leftHanded)
                rightSide
            else
                leftSide
        }
    }

    /**
     * Built with explicit TopLeft and TopRight corners, so it does not read corner, which is
     * declared and initialised later in the class.
     */
    private val selectionPathsCorner = mapOf(
        Size to OptionsPositioning.SelectionPathCorner(
            cornerIconAngleSelected(Size, Corner.TopLeft),
            cornerIconAngleSelected(Size, Corner.TopRight),
            90f,
            optionsRadius
        ),
        Opacity to OptionsPositioning.SelectionPathCorner(
            cornerIconAngleSelected(Opacity, Corner.TopLeft),
            cornerIconAngleSelected(Opacity, Corner.TopRight),
            90f,
            optionsRadius
        ),
        Smoothing to OptionsPositioning.SelectionPathCorner(
            cornerIconAngleSelected(Smoothing, Corner.TopLeft),
            cornerIconAngleSelected(Smoothing, Corner.TopRight),
            90f,
            optionsRadius
        )
    )

    /**
     * Spans from the right edge of the Smoothing divider to x = -2, and from y = 0 to the y of the
     * radius point at 140°.
     */
    private fun calculateSmoothingRect(left: Float, radius: Float): Rect {
        val smoothingCorner = vector(Math.toRadians(140.0).toFloat(), radius)
        return RectF(left, 0f, -2f, smoothingCorner.y)
            .toRect()
    }

    private fun calculateOptionsDivider(radius: Float, angle: Float): RectF {
        val dividerEnd = line(angle, radius * dividerStartCoef, radius * dividerEndCoef)

        return dividerEnd
    }

    private fun calculateStrokeSizeRect(
        radius: Float,
        smoothingDivider: RectF,
        opacityDivider: RectF
    ): Rect {
        // bottomLimit is the y of the point at 0.6 × radius along 270°. The rectangle is
        // iconsHeight tall and centred on it, so iconsHeight 40 gives bottomLimit ± 20.
        val bottomLimit = vector(Math.toRadians(270.0).toFloat(), radius * strokeSizeCoef).y
        return RectF(
            smoothingDivider.centerX(),
            bottomLimit - iconsHeight / 2f,
            opacityDivider.centerX(),
            bottomLimit + iconsHeight / 2f
        ).toRect()
    }

    /**
     * arcTo, with forceMoveTo left false, joins the arc to the line end at vector(angle, radius),
     * and close() returns to the centre, which gives a filled sector.
     */
    private fun calculateSelectedOptionPaths(radius: Float, angle: Float): Path {
        val path = Path()
        path.moveTo(0f, 0f)
        path.lineTo(vector(angle, radius))
        path.arcTo(
            RectF(-radius, -radius, radius, radius),
            Math.toDegrees(angle.toDouble()).toFloat(),
            // Sweep angle.
            120f
        )
        path.close()
        return path
    }

    fun brushOptionAt(angleDegrees: Int, selectedOption: BrushOption): BrushOption {
        if (corner == null) {
            // No corners - we don't have to factor in where icons are rotated to for the open state vs the closed state,
            // no calculations are necessary
            return when {
                // Any angle that falls in neither range maps to Smoothing.
                angleDegrees.betweenDegrees(angleSize.toFloat(), angleOpacity.toFloat()) -> Size
                angleDegrees.betweenDegrees(angleOpacity.toFloat(), angleSmoothing.toFloat()) -> Opacity
                else -> Smoothing
            }

        } else {
            // Calculate the angle difference to each item.

            val angleRads = angleDegrees.toFloat().toRadians()

            // Distances are kept in the order Size, Opacity, Smoothing to match the indices mapped
            // back below. Icon angles depend on selectedOption because icons sit differently in
            // the open and closed states.
            val distances = listOf(
                Geometry.angleDifference(
                    angleRads,
                    cornerIconAngle(selectedOption, Size)
                ),
                Geometry.angleDifference(
                    angleRads,
                    cornerIconAngle(selectedOption, Opacity)
                ),
                Geometry.angleDifference(
                    angleRads,
                    cornerIconAngle(selectedOption, Smoothing)
                )
            )

            // Pick the brush option corresponding to the shortest distance
            val selected = distances.indexOf(distances.minOrNull() ?: 0f)

            // indexOf returns the first minimum, so a tie resolves to Size, then Opacity. The list
            // always has three entries, so the ?: 0f fallback is never taken.
            return when (selected) {
                0 -> BrushOption.Size
                1 -> BrushOption.Opacity
                else -> BrushOption.Smoothing
            }
        }
    }

    /**
     * Throws for None, which has no divider entry.
     */
    fun dividers(option: BrushOption) = dividers[option]!!

    /**
     * With no corner, None yields null; with a corner, None throws through !!.
     */
    fun selectedPaths(size: BrushOption, leftHanded: Boolean): Path? {
        return if (corner == null) {
            selectionPaths[size]
        } else {
            val selectionPath = selectionPathsCorner[size]!!
            selectionPath.path(leftHanded)
        }
    }

    /**
     * Null means no corner is set. It is read on every call, so changing it immediately switches
     * brushOptionAt, selectedPaths and the default corner arguments.
     */
    var corner: LayoutData.Corner? = null

    private val panelPositioning = OptionsPanelPositioning(optionsRadius, panelWidth, panelCornerRadius, panelPadding)

    fun panelPosition(leftHanded: Boolean) = panelPositioning.panelPosition(leftHanded)

    // Angle of an icon in a corner, depending on whether an option is selected
    fun cornerIconAngle(selectedOption: BrushOption, brushOption: BrushOption, corner: Corner? = this.corner): Float {
        // None selects the closed-state angles from iconAngles, and any other option selects the
        // open-state angles from cornerIconAnglesOpen.
        return if (selectedOption == None) {
            cornerIconAngleNotSelected(brushOption, corner)
        } else {
            cornerIconAngleSelected(brushOption, corner)
        }
    }

    /**
     * Corner icons sit at two thirds of the radius, so radius 150 gives 100.
     */
    fun cornerIconRadius(): Float = radius / 1.5f

    private fun cornerIconAngleSelected(option: BrushOption, corner: Corner? = this.corner): Float {
        return OptionsAngles.cornerIconAnglesOpen(option, corner)
    }

    private fun cornerIconAngleNotSelected(brushOption: BrushOption, corner: Corner? = this.corner): Float {
        return OptionsAngles.iconAngles(brushOption, corner)
    }
}
