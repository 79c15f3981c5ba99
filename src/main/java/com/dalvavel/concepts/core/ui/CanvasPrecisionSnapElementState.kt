/*
 * Bundles a nullable master switch with separate drawing and editing snap flags.
 */
package com.dalvavel.concepts.core.ui

data class CanvasPrecisionSnapElementState(
    val enabled: Boolean? = null,
    val whileDrawing: CanvasPrecisionSnapElementWhileDrawing,
    val whileEditing: CanvasPrecisionSnapElementWhileEditing
)
