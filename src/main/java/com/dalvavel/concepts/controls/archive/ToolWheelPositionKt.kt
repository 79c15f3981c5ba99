/*
 * Builds the default archived controls layout from the screen size, the container height and the
 * header bar bottom. defaultControlsPositions picks the tool wheel corner and the controls mode
 * from isLargeScreen, then assembles the tool wheel, toolbar, layers and precision positions
 * through the helper builders. The layers and precision positions share one vertical offset. The
 * JvmName annotation exposes these functions to Java as static methods of ToolWheelPositionKt.
 */
@file:JvmName("ToolWheelPositionKt")

package com.dalvavel.concepts.controls.archive

import android.graphics.Point

import com.dalvavel.concepts.toolwheel.ToolMode
import com.dalvavel.concepts.toolwheel.ToolWheelPositioning

/** Creates the default `ControlsPositions` to be used for a given container height and header bar
 * bottom margin. */
fun defaultControlsPositions(
    isLargeScreen: Boolean,
    containerHeight: Int,
    headerBarBottom: Int
): ControlsPositions {
    // Large screens get no tool wheel corner (None) and Normal mode, while other screens get
    // TopLeft and Minimal.
    val corner = if (isLargeScreen) ToolWheelPositioning.Corner.None else ToolWheelPositioning.Corner.TopLeft
    val mode = if (isLargeScreen) ControlsMode.Normal else ControlsMode.Minimal
    val toolWheelPosition = defaultToolWheelPosition(corner, headerBarBottom)
    val toolBarPosition = defaultToolBarPosition()
    // One third of the container height, truncated: a 1000 px container gives 330, and the same
    // offset seeds the precision margin.
    val layersPositionYOffset = (containerHeight * 0.33f).toInt()
    val layersPosition = LayersPosition(
        margin = Point(0, layersPositionYOffset),
        gravity = ToolWheelPositioning.Corner.TopLeft,
        hidden = true,
        gone = true
    )
    return ControlsPositions(
        version = ControlsPositions.Version,
        toolWheelPosition = toolWheelPosition,
        toolBarPosition = toolBarPosition,
        toolMode = ToolMode.ToolWheel,
        colorPalette = ColorPalette.Copic,
        mode = mode,
        layersPosition = layersPosition,
        precisionPosition = defaultPrecisionPosition(layersPositionYOffset)
    )
}

fun defaultPrecisionPosition(posY: Int): PrecisionPosition {
    return PrecisionPosition(
        margin = Point(0, posY),
        gravity = ToolWheelPositioning.Corner.BottomLeft,
        hidden = true,
        gone = true
    )
}

/**
 * The tool wheel is only shifted down by yOffset, which is the header bar bottom here, with
 * TopLeft gravity and zoom 1.
 */
private fun defaultToolWheelPosition(corner: ToolWheelPositioning.Corner, yOffset: Int): ToolWheelPosition {
    return ToolWheelPosition(
        margin = Point(0, yOffset),
        gravity = ToolWheelPositioning.Corner.TopLeft,
        corner = corner,
        zoomLevel = 1.0f
    )
}

/** Returns the default `ToolBarPosition`. */
fun defaultToolBarPosition(): ToolBarPosition {
    return ToolBarPosition(
        margin = Point(0, 0),
        gravity = ToolWheelPositioning.Corner.TopLeft
    )
}
