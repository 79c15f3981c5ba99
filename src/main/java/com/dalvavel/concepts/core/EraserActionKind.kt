/*
 * Lists four eraser behaviours, coded 0 to 3 in declaration order.
 */
package com.dalvavel.concepts.core

enum class EraserActionKind(val value: Int ) {
    SoftEraser(0),
    Slice(1),
    Nudge(2),
    Eraser(3)
}
