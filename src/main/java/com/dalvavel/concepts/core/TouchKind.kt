package com.dalvavel.concepts.core

/**
 * Packed by ordinal in InputEventPacker, so keep the order.
 */
enum class TouchKind {
    Finger,
    Stylus,
    Pointer
}
