/*
 * Gives Kotlin access to the gallery roadmap by sending listener registration, state reads,
 * reloads and read-status changes to native code via callNative. The class holds no fields, so
 * every value comes from the native side.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.callNative

class NativeGalleryRoadmapElement : NativeObject(), GalleryRoadmapElement {

    override fun addListener(listener: GalleryRoadmapElement.Listener) {
        this@NativeGalleryRoadmapElement.callNative { it.addListenerImpl(listener) }
    }

    private external fun addListenerImpl(listener: GalleryRoadmapElement.Listener)

    override fun removeListener(listener: GalleryRoadmapElement.Listener) {
        this@NativeGalleryRoadmapElement.callNative { it.removeListenerImpl(listener) }
    }

    private external fun removeListenerImpl(listener: GalleryRoadmapElement.Listener)

    override fun state(): GalleryRoadmapElementState {
        // Each call asks native code again for the state, since nothing is cached here.
        return this@NativeGalleryRoadmapElement.callNative { it.stateImpl() }
    }

    private external fun stateImpl(): GalleryRoadmapElementState

    override fun reload() {
        this@NativeGalleryRoadmapElement.callNative { it.reloadImpl() }
    }

    private external fun reloadImpl()

    override fun markAsRead() {
        // No item is named, so which entries count as read is decided natively.
        this@NativeGalleryRoadmapElement.callNative { it.markAsReadImpl() }
    }

    private external fun markAsReadImpl()

    override fun markAsUnread() {
        this@NativeGalleryRoadmapElement.callNative { it.markAsUnreadImpl() }
    }

    private external fun markAsUnreadImpl()
}
