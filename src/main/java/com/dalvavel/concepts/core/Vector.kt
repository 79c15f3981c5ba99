package com.dalvavel.concepts.core

/**
 * A point or offset in canvas points. Views build one from a pixel-rounded android.graphics.Point.
 */
data class Vector(val x: Float, val y: Float) {
    constructor(x: Int, y: Int) : this(x.toFloat(), y.toFloat())
}
