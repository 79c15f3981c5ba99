/*
 * Archived toolbar placement: a margin measured against a gravity corner, with no visibility
 * flags.
 */
package com.dalvavel.concepts.controls.archive

import android.graphics.Point

import com.dalvavel.concepts.toolwheel.ToolWheelPositioning

data class ToolBarPosition(
    val margin: Point,
    val gravity: ToolWheelPositioning.Corner
)
