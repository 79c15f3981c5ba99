/*
 * Pairs the automatic-or-custom color choice with the custom color value.
 */
package com.dalvavel.concepts.core.ui

data class CanvasSettingsGridElementColor(
    val kind: CanvasSettingsGridElementColorKind,
    val customColor: Int
)
