/*
 * Bridges the newsfeed element's listener to a Flow of its state. It emits the current state on
 * collection, then the state after each change, and detaches the listener on cancel.
 */
package com.dalvavel.concepts.adapter

import com.dalvavel.concepts.core.ui.GalleryNewsfeedElement
import com.dalvavel.concepts.core.ui.GalleryNewsfeedElementState
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun galleryNewsfeedElementFlow(galleryNewsfeedElement: GalleryNewsfeedElement): Flow<GalleryNewsfeedElementState> = callbackFlow {
    val listener = object : GalleryNewsfeedElement.Listener {
        override fun onStateChanged() {
            // trySendBlocking blocks the calling thread while the channel buffer is full, rather
            // than dropping the state.
            trySendBlocking(galleryNewsfeedElement.state())
        }
    }

    listener.onStateChanged()
    galleryNewsfeedElement.addListener(listener)
    // Runs when the collector cancels, so the element never keeps a listener for a finished flow.
    awaitClose { galleryNewsfeedElement.removeListener(listener) }
}
