package com.dalvavel.concepts.common

/**
 * A position as offsets from a corner (LayoutData keeps one per control); set() changes it in place.
 */
data class Margin(
    var x: Int,
    var y: Int
)
