/*
 * Wraps the roadmap element's change callbacks in a Flow. Each collector gets the current state
 * immediately and then the state after each notification, until it stops collecting.
 */
package com.dalvavel.concepts.adapter

import com.dalvavel.concepts.core.ui.GalleryRoadmapElement
import com.dalvavel.concepts.core.ui.GalleryRoadmapElementState
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun galleryRoadmapElementFlow(galleryRoadmapElement: GalleryRoadmapElement): Flow<GalleryRoadmapElementState> = callbackFlow {
    val listener = object : GalleryRoadmapElement.Listener {
        override fun onStateChanged() {
            // Each notification re-reads the whole state instead of passing a delta, so collectors
            // always see a complete value.
            trySendBlocking(galleryRoadmapElement.state())
        }
    }

    // The first emission happens before addListener, giving collectors a value without waiting for
    // a change.
    listener.onStateChanged()
    galleryRoadmapElement.addListener(listener)
    awaitClose { galleryRoadmapElement.removeListener(listener) }
}
