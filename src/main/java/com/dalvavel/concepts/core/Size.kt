package com.dalvavel.concepts.core

/**
 * A width and height as the engine passes them; callers round with toInt() where pixels are meant.
 */
data class Size(val width: Float, val height: Float) {
    constructor(width: Int, height: Int) : this(width.toFloat(), height.toFloat())
}
