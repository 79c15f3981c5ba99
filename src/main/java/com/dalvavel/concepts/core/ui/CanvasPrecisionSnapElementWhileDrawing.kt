/*
 * Holds seven nullable drawing-time snap flags, each defaulting to null so callers pass only those
 * they need.
 */
package com.dalvavel.concepts.core.ui

data class CanvasPrecisionSnapElementWhileDrawing(
    val snapToGrid: Boolean? = null,
    val alignToGrid: Boolean? = null,
    val allowTraceback: Boolean? = null,
    val allowTurns: Boolean? = null,
    val autocomplete: Boolean? = null,
    val activeLayerOnly: Boolean? = null,
    val wobble: Boolean? = null
)
