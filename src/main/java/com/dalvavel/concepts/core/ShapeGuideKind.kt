/*
 * Kinds of shape guide, each mapped to an integer code from 0 to 4.
 */
package com.dalvavel.concepts.core

enum class ShapeGuideKind(val value: Int)
{
    Arc(0),
    Angle(1),
    Ellipse(2),
    Rectangle(3),
    Line(4),
}
