/*
 * Runs each context menu action on the canvas context menu element first, then tells the context
 * menu view that the action was consumed.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.core.ui.ContextMenuAction

import kotlinx.coroutines.flow.FlowCollector

class ContextMenuActionCollector(private val fragment: CanvasFragment): FlowCollector<ContextMenuAction> {
    override suspend fun emit(value: ContextMenuAction) {
        fragment.canvasElements.contextMenuElement().triggerAction(value)
        fragment.binding.contextMenuView.consumed(value)
    }
}
