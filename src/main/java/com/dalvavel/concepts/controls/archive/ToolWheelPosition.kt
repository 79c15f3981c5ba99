/*
 * Archived tool wheel placement: a margin and gravity corner, plus a separate corner value and a
 * zoom level.
 */
package com.dalvavel.concepts.controls.archive

import android.graphics.Point

import com.dalvavel.concepts.toolwheel.ToolWheelPositioning

data class ToolWheelPosition(
    val margin: Point,
    val gravity: ToolWheelPositioning.Corner,
    val corner: ToolWheelPositioning.Corner,
    val zoomLevel: Float
)
