/*
 * Holds three nullable editing-time snap flags, each defaulting to null.
 */
package com.dalvavel.concepts.core.ui

data class CanvasPrecisionSnapElementWhileEditing(
    val snapToGrid: Boolean? = null,
    val snapToKeyPoints: Boolean? = null,
    val activeLayerOnly: Boolean? = null,
)
