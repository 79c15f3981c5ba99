/*
 * Orientation values with explicit integer codes: Landscape 0, Portrait 1.
 */
package com.dalvavel.concepts.core

enum class Orientation(val value: Int) {
    Landscape(0),
    Portrait(1),
}
