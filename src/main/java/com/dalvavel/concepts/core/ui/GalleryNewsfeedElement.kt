/*
 * Contract for an observable newsfeed element: listeners receive onStateChanged, and state()
 * returns a GalleryNewsfeedElementState snapshot.
 */
package com.dalvavel.concepts.core.ui

interface GalleryNewsfeedElement {
    interface Listener {
        fun onStateChanged()
    }

    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)

    fun state(): GalleryNewsfeedElementState
    fun reload()
    fun markAsRead()
    fun markAsUnread()
}
