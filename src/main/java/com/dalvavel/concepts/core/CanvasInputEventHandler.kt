/*
 * Handles canvas drag events; onSelectionDropped passes a callback that accepts the drop.
 */
package com.dalvavel.concepts.core

interface CanvasInputEventHandler {
    fun onSelectionDropped(acceptFunction: () -> Unit): Unit

    fun onSystemDragAndDropInitiated(): Unit
}
