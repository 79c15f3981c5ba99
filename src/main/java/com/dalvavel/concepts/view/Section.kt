/*
 * Enumerates eight sections, from VanishingPoint to Orientation, in declaration order.
 */
package com.dalvavel.concepts.view

enum class Section {
    VanishingPoint,
    Spacing,
    Density,
    Divisions,
    LineWeight,
    Color,
    Opacity,
    Orientation
}
