/*
 * Selection menu snapshot: a placement hint, its action set, and an optional attribution.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.Vector
import java.util.EnumSet

data class CanvasSelectionMenuElementState(
    val positionHint: Vector,
    val actions: EnumSet<SelectionMenuAction>,
    val attribution: Attribution? = null,
)
