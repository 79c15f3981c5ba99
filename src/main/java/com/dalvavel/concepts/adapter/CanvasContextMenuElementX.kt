/*
 * Exposes the context menu element's state as a Flow. It sends the current state first, then sends
 * it again on every onStateChanged callback until the collector cancels.
 */
package com.dalvavel.concepts.adapter

import com.dalvavel.concepts.core.ui.CanvasContextMenuElement
import com.dalvavel.concepts.core.ui.CanvasContextMenuElementState
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun canvasContextMenuFlow(canvasContextMenuElement: CanvasContextMenuElement): Flow<CanvasContextMenuElementState?> = callbackFlow {
    val listener = object : CanvasContextMenuElement.Listener {
        override fun onStateChanged() {
            val state = canvasContextMenuElement.state()
            // state() may return null, and that null is sent unchanged, as the nullable element
            // type of the Flow permits.
            trySendBlocking(state)
        }
    }

    // Sending once before registering gives a new collector a value without waiting for a change.
    listener.onStateChanged()
    canvasContextMenuElement.addListener(listener)
    awaitClose { canvasContextMenuElement.removeListener(listener) }
}
