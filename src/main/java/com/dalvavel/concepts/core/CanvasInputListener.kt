/*
 * Notified when the canvas is touched, the drag position moves, or the interaction mode changes.
 */
package com.dalvavel.concepts.core

interface CanvasInputListener {
    fun onCanvasTouched(): Unit
    fun onDragPositionChanged(): Unit
    fun onInteractionModeChanged(): Unit
}
