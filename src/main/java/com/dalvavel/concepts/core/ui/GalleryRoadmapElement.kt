/*
 * Observable roadmap element with the same listener, reload and read-marking contract as the
 * newsfeed element.
 */
package com.dalvavel.concepts.core.ui

interface GalleryRoadmapElement {
    interface Listener {
        fun onStateChanged()
    }

    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)

    fun state(): GalleryRoadmapElementState
    fun reload()
    fun markAsRead()
    fun markAsUnread()
}
