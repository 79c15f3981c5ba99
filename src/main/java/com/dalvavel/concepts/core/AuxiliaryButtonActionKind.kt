/*
 * Lists the actions an auxiliary button can trigger, each with a fixed integer code.
 */
package com.dalvavel.concepts.core

enum class AuxiliaryButtonActionKind(val value: Int) {
    DoNothing(0),
    Picker(1),
    Pan(2),
    SoftMask(3),
    HardMask(4),
    Slice(5),
    Nudge(6),
    Rotate(7),
    Zoom(8),
}
