/*
 * Turns the background controller's listener callbacks into a cold Flow. Each collection registers
 * its own listener, emits the current color and type at once, and then emits one pair per change
 * until collection is cancelled.
 */
package com.dalvavel.concepts.adapter

import com.dalvavel.concepts.core.BackgroundType
import com.dalvavel.concepts.core.CanvasBackgroundController
import com.dalvavel.concepts.core.CanvasBackgroundListener
import com.dalvavel.concepts.extensions.opaque
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun canvasBackgroundControllerFlow(canvasBackgroundController: CanvasBackgroundController): Flow<Pair<Int, BackgroundType>> = callbackFlow {
    val listener = object : CanvasBackgroundListener {
        override fun onBackgroundChanged() {
            // Color and type are read when the callback fires, so each pair shows the state at
            // that moment. The color goes through opaque() first.
            trySendBlocking(Pair(canvasBackgroundController.color().opaque(), canvasBackgroundController.type()))
        }
    }

    listener.onBackgroundChanged()
    canvasBackgroundController.addListener(listener)
    // awaitClose keeps the flow open and removes the listener on cancel; callbackFlow throws if
    // its block ends without it.
    awaitClose { canvasBackgroundController.removeListener(listener) }
}
