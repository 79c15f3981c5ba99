package com.dalvavel.concepts.core.ui

/**
 * The type of layer.
 */
enum class LayerType(val value: Int) {
    /**
     * Each type carries an explicit integer value, so reordering entries leaves the numbers
     * unchanged.
     */
    Group(0),
    Grid(1),
    Measurement(2)
}
