/*
 * Lists three flags, each tied to a fixed integer value: 0, 1 and 2.
 */
package com.dalvavel.concepts.core.ui.library

enum class Flag(val value: Int) {
    ApplyBrushType(0x0),
    ApplyBrushSize(0x1),
    ApplyBrushColor(0x2),
}
