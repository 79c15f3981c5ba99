package com.dalvavel.concepts.core.ui

/**
 * The layering mode.
 */
enum class LayeringMode(val value: Int) {
    /**
     * Each mode carries an explicit integer value, independent of declaration order.
     */
    Automatic(0),
    Manual(1)
}
