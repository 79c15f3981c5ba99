/*
 * Applies each flag to header bar object highlighting, and only when highlighting is on also
 * resets overlay objects to their default size.
 */
package com.dalvavel.concepts

import kotlinx.coroutines.flow.FlowCollector

class HighlightObjectsCollector(private val fragment: CanvasFragment): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.headerBar.highlightObjects(value)
        if (value)
            fragment.overlaysContainer.resetObjectsToDefaultSize()
    }
}
