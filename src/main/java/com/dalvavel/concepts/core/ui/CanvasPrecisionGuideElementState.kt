/*
 * Holds the current guide kind, its display text and an enabled flag that defaults to null.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.ShapeGuideKind

data class CanvasPrecisionGuideElementState(
    val enabled: Boolean? = null,
    val string: String,
    val kind: ShapeGuideKind
)
