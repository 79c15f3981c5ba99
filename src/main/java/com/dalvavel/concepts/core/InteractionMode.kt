/*
 * Interaction modes, each with a fixed Int value from 0 to 4.
 */
package com.dalvavel.concepts.core

enum class InteractionMode(val value: Int) {
    Idle(0),
    Drawing(1),
    TransformingCanvas(2),
    Picking(3),
    TransformingSelection(4),
    ;
}
