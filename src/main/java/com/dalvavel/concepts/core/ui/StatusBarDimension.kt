/*
 * Nine status bar dimension kinds, coded 0 through 8 in declaration order.
 */
package com.dalvavel.concepts.core.ui

enum class StatusBarDimension(val value: Int) {
    Length(0),
    Area(1),
    Width(2),
    Height(3),
    Angle(4),
    OffsetX(5),
    OffsetY(6),
    Zoom(7),
    Rotation(8)
}
