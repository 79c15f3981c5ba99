/*
 * Turns a panel position, stored as a corner plus a margin from that corner, into FrameLayout
 * params or an absolute Rect inside a container. It also turns gravity flags or a touch point back
 * into a corner. positionToLayoutParams and positionToRect share one rule: a top corner measures
 * margin.y from the top edge, otherwise from the bottom edge. A left corner measures margin.x from
 * the left edge, otherwise from the right edge. The per-panel wrappers only supply their own
 * corner and margin, and the remaining helpers handle left-handed flipping and Margin arithmetic.
 */
package com.dalvavel.concepts.common

import android.graphics.Point
import android.view.Gravity
import android.widget.FrameLayout
import com.dalvavel.concepts.common.LayoutData.Corner.*
import com.dalvavel.concepts.common.model.Rect
import com.dalvavel.concepts.common.model.Size
import com.dalvavel.concepts.extensions.ifZero
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

fun LayoutData.Corner.isLeft(): Boolean =
    this == TopLeft || this == BottomLeft

fun LayoutData.Corner.isTop(): Boolean =
    this == TopLeft || this == TopRight

fun LayoutData.Corner.toGravity() =
    when(this) {
        TopLeft -> Gravity.TOP or Gravity.LEFT
        TopRight -> Gravity.TOP or Gravity.RIGHT
        BottomRight -> Gravity.BOTTOM or Gravity.RIGHT
        BottomLeft -> Gravity.BOTTOM or Gravity.LEFT
    }

/**
 * Only the three exact flag combinations are recognised. Anything else, such as TOP or LEFT alone
 * or extra bits like CENTER, falls back to TopLeft.
 */
fun Int.fromGravity() =
    when(this) {
        Gravity.TOP or Gravity.RIGHT -> TopRight
        Gravity.BOTTOM or Gravity.LEFT -> BottomLeft
        Gravity.BOTTOM or Gravity.RIGHT -> BottomRight
        else -> TopLeft
    }

fun LayoutData.copyControls(controlsPositions: Controls) =
    copy(
        toolWheel = controlsPositions.toolWheel,
        toolBar = controlsPositions.toolBar,
        toolMode = controlsPositions.toolMode,
        colorPalette = controlsPositions.colorPalette,
        visibilityMode = controlsPositions.visibilityMode,
        layers = controlsPositions.layers,
        precision = controlsPositions.precision)

/**
 * The tool bar gets the full container height as its height. Precision and Layers below subtract
 * their margin.y, so a container of 1000 with margin.y 40 gives them a height of 960.
 */
fun LayoutData.ToolBar.toLayoutParams(layoutParams: FrameLayout.LayoutParams, containerHeight: Int) =
        positionToLayoutParams(corner, margin, layoutParams, containerHeight)

fun LayoutData.Precision.toLayoutParams(layoutParams: FrameLayout.LayoutParams, containerHeight: Int) =
        positionToLayoutParams(corner, margin, layoutParams, containerHeight - margin.y)

fun LayoutData.Layers.toLayoutParams(layoutParams: FrameLayout.LayoutParams, containerHeight: Int) =
    positionToLayoutParams(corner, margin, layoutParams, containerHeight - margin.y)

/**
 * Mutates and returns the passed-in params. The margin on the opposite side is zeroed each time,
 * so a value left from a previous corner cannot push the view.
 */
fun positionToLayoutParams(gravity: LayoutData.Corner, margin: Margin, layoutParams: FrameLayout.LayoutParams, height: Int): FrameLayout.LayoutParams {
    layoutParams.gravity = gravity.toGravity()
    if(gravity.isTop()) {
        layoutParams.topMargin = margin.y
        layoutParams.bottomMargin = 0
    } else {
        layoutParams.topMargin = 0
        layoutParams.bottomMargin = margin.y
    }
    if(gravity.isLeft()) {
        layoutParams.leftMargin = margin.x
        layoutParams.rightMargin = 0
    } else {
        layoutParams.leftMargin = 0
        layoutParams.rightMargin = margin.x
    }

    layoutParams.height = height

    return layoutParams
}

fun LayoutData.ToolBar.toRect(width: Int, height: Int, containerSize: Size) =
        positionToRect(corner, margin, width, height, containerSize)

fun LayoutData.Layers.toRect(width: Int, height: Int, containerSize: Size) =
        positionToRect(corner, margin, width, height, containerSize)

/**
 * Showing the panel keeps contentVisible as it was. Hiding it resets contentVisible to true, so
 * the content is visible the next time the panel opens.
 */
fun LayoutData.Layers.toggleVisibility() =
        if(!visible) {
            copy(
                    visible = true,
                    contentVisible = contentVisible)
        } else {
            copy(
                    visible = false,
                    contentVisible = true)
        }

fun LayoutData.Precision.toggleVisibility() =
        if(!visible) {
            copy(
                    visible = true,
                    contentVisible = contentVisible)
        } else {
            copy(
                    visible = false,
                    contentVisible = true)
        }

fun LayoutData.Precision.toRect(width: Int, height: Int, containerSize: Size) =
        positionToRect(corner, margin, width, height, containerSize)

/**
 * The height lambda substitutes the container height when the stored size has height 0, letting
 * objects stretch to full height.
 */
fun LayoutData.Objects.toRect(containerSize: Size, defaultSize: Size)
    = positionToRect(corner,
        margin,
        ifZero(defaultSize.width) { size?.width },
        ifZero(defaultSize.height) { if(size?.height == 0) containerSize.height else size?.height },
        containerSize)

/**
 * Ranks the four corners with ClosestCornerComparator against the given point and returns the
 * winner. sortedWith is stable, so on a tie the corner listed earlier wins.
 */
fun closestCorner(posX: Int, posY: Int, within: Rect): LayoutData.Corner {
    return listOf(
            LayoutData.Corner.TopLeft to Margin(within.left, within.top),
            LayoutData.Corner.TopRight to Margin(within.right, within.top),
            LayoutData.Corner.BottomLeft to Margin(within.left, within.bottom),
            LayoutData.Corner.BottomRight to Margin(within.right, within.bottom)
    )
    .sortedWith(ClosestCornerComparator(Margin(posX, posY)))
    .first()
    .first
}

/**
 * Only the tool wheel (including its optional snapped corner), tool bar, layers and precision are
 * flipped; every other field is copied unchanged. Margins are kept, so each panel keeps the same
 * offset from its new side.
 */
fun LayoutData.flipped(isLeftHanded: Boolean) =
    copy(
        toolWheel = toolWheel.copy(
            corner = toolWheel.corner.flipped(isLeftHanded),
            snappedToCorner = toolWheel.snappedToCorner?.flipped(isLeftHanded)
        ),
        toolBar = toolBar.copy(
            corner = toolBar.corner.flipped(isLeftHanded)
        ),
        layers = layers.copy(
            corner = layers.corner.flipped(isLeftHanded)
        ),
        precision = precision.copy(
            corner = precision.corner.flipped(isLeftHanded)
        )
    )

/**
 * This does not mirror the corner. It keeps the top/bottom half and forces the right side when
 * left-handed, otherwise the left side. For example, TopRight with isLeftHanded true stays
 * TopRight.
 */
fun LayoutData.Corner.flipped(isLeftHanded: Boolean) =
    when(this) {
        LayoutData.Corner.BottomLeft, LayoutData.Corner.BottomRight ->
            if(isLeftHanded) LayoutData.Corner.BottomRight
            else LayoutData.Corner.BottomLeft
        LayoutData.Corner.TopRight, LayoutData.Corner.TopLeft ->
            if(isLeftHanded) LayoutData.Corner.TopRight
            else LayoutData.Corner.TopLeft
    }

/**
 * Returns the wheel centre in container coordinates. With width 1080, margin.x 20, radius 100 and
 * a right corner, x = 1080 - 20 - 100 = 960.
 */
fun LayoutData.ToolWheel.toScreen(width: Int, height: Int, radius: Int): Margin {
    val radiusX = if(corner.isLeft()) margin.x + radius
    else width - margin.x - radius

    val radiusY = if(corner.isTop()) margin.y + radius
    else height - margin.y - radius

    return Margin(radiusX, radiusY)
}

/**
 * Example: BottomRight in 1080x1920 with margin (20,30) and size 200x100 gives left 860, top 1790,
 * right 1060, bottom 1890.
 */
fun positionToRect(gravity: LayoutData.Corner, margin: Margin, width: Int, height: Int, containerSize: Size): Rect {
    val top: Int
    val bottom: Int
    val left: Int
    val right: Int

    if(gravity.isTop()) {
        top = margin.y
        bottom = margin.y + height

    } else {
        bottom = containerSize.height - margin.y
        top = containerSize.height - margin.y - height
    }

    if(gravity.isLeft()) {
        left = margin.x
        right = margin.x + width
    } else {
        right = containerSize.width - margin.x
        left = containerSize.width - margin.x - width
    }

    return Rect(left, top, right, bottom)
}

/**
 * Clamps negatives to zero rather than taking the absolute value, so (-5, 7) becomes (0, 7).
 */
fun Margin.abs() = Margin(max(0, x), max(0, y))

fun Margin.toRect(width: Int, height: Int): Rect =
    Rect(
        left = x,
        top = y,
        right = x + width,
        bottom = y + height
    )

fun Margin.toPoint(): Point =
        Point(x, y)

fun Point.toMargin(): Margin =
        Margin(x, y)

/**
 * Changes this Margin in place, so every holder of the same instance sees the new values.
 */
fun Margin.set(x: Int, y: Int) {
    this.x = x
    this.y = y
}

/**
 * Euclidean distance rounded to the nearest Int; from (0,0) to (3,4) it is 5. The values are
 * converted to Float before squaring.
 */
fun Margin.distanceTo(other: Margin): Int {
    val distX = abs(other.x.toFloat() - x)
    val distY = abs(other.y.toFloat() - y)
    return sqrt(distX.pow(2) + distY.pow(2)).roundToInt()
}
