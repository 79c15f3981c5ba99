/*
 * Passes each context menu element state, including null, straight to the context menu view
 * without filtering or mapping.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.core.ui.CanvasContextMenuElementState

import kotlinx.coroutines.flow.FlowCollector

class ContextMenuStateCollector(private val fragment: CanvasFragment): FlowCollector<CanvasContextMenuElementState?> {
    override suspend fun emit(value: CanvasContextMenuElementState?) {
        fragment.binding.contextMenuView.stateChanged(value)
    }
}
