package com.dalvavel.concepts.core.ui

/**
 * Each value is fixed explicitly, so reordering constants leaves it unchanged.
 */
enum class CanvasSettingsGridElementColorKind(val value: Int) {
    /** the color should be automatically determined */
    Automatic(0),
    /** the user has chosen a custom color */
    Custom(1)
}
