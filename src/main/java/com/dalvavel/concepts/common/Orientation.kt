/*
 * Names the two screen orientations a drawing can have.
 */
package com.dalvavel.concepts.common

enum class Orientation {
    Landscape, Portrait
}
