/*
 * Start and end signals for drag handling, which DragDropController implements to show and hide
 * its overlay.
 */
package com.dalvavel.concepts.dragndrop

interface DragDropProcessor {
    fun started(showAsync: Boolean)
    fun ended()
}
