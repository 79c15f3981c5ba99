/*
 * Archived precision-control placement: a margin from a gravity corner, plus hidden and gone
 * visibility flags.
 */
package com.dalvavel.concepts.controls.archive

import android.graphics.Point

import com.dalvavel.concepts.toolwheel.ToolWheelPositioning

data class PrecisionPosition(
    val margin: Point,
    val gravity: ToolWheelPositioning.Corner,
    val hidden: Boolean,
    val gone: Boolean
)
