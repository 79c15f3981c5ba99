/*
 * Links the gallery's newsfeed to native code, forwarding listener registration, state reads,
 * reloads and read-status changes through callNative to private external methods without holding
 * any Kotlin state.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.callNative

class NativeGalleryNewsfeedElement : NativeObject(), GalleryNewsfeedElement {

    override fun addListener(listener: GalleryNewsfeedElement.Listener) {
        this@NativeGalleryNewsfeedElement.callNative { it.addListenerImpl(listener) }
    }

    private external fun addListenerImpl(listener: GalleryNewsfeedElement.Listener)

    override fun removeListener(listener: GalleryNewsfeedElement.Listener) {
        this@NativeGalleryNewsfeedElement.callNative { it.removeListenerImpl(listener) }
    }

    private external fun removeListenerImpl(listener: GalleryNewsfeedElement.Listener)

    override fun state(): GalleryNewsfeedElementState {
        return this@NativeGalleryNewsfeedElement.callNative { it.stateImpl() }
    }

    private external fun stateImpl(): GalleryNewsfeedElementState

    override fun reload() {
        // The call returns nothing, so any outcome of the reload is not reported by this call
        // itself.
        this@NativeGalleryNewsfeedElement.callNative { it.reloadImpl() }
    }

    private external fun reloadImpl()

    override fun markAsRead() {
        // Both markAsRead and markAsUnread take no item argument, so which entries they affect is
        // chosen by native code.
        this@NativeGalleryNewsfeedElement.callNative { it.markAsReadImpl() }
    }

    private external fun markAsReadImpl()

    override fun markAsUnread() {
        this@NativeGalleryNewsfeedElement.callNative { it.markAsUnreadImpl() }
    }

    private external fun markAsUnreadImpl()
}
