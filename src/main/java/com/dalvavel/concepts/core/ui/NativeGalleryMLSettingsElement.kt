/*
 * Routes the gallery's ML settings to native code. Listener registration, state reads and two
 * toggles each call a private external method via callNative, and the class keeps no state of its
 * own.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.callNative

class NativeGalleryMLSettingsElement : NativeObject(), GalleryMLSettingsElement {

    override fun addListener(listener: GalleryMLSettingsElement.Listener) {
        this@NativeGalleryMLSettingsElement.callNative { it.addListenerImpl(listener) }
    }

    private external fun addListenerImpl(listener: GalleryMLSettingsElement.Listener)

    override fun removeListener(listener: GalleryMLSettingsElement.Listener) {
        this@NativeGalleryMLSettingsElement.callNative { it.removeListenerImpl(listener) }
    }

    private external fun removeListenerImpl(listener: GalleryMLSettingsElement.Listener)

    override fun state(): GalleryMLSettingsElementState {
        return this@NativeGalleryMLSettingsElement.callNative { it.stateImpl() }
    }

    private external fun stateImpl(): GalleryMLSettingsElementState

    override fun toggleSearchEnabled() {
        // This call takes no argument, so no target value is sent; what changes is decided
        // entirely in native code.
        this@NativeGalleryMLSettingsElement.callNative { it.toggleSearchEnabledImpl() }
    }

    private external fun toggleSearchEnabledImpl()

    override fun toggleRecognitionEnabled() {
        // This follows the same forwarding path as toggleSearchEnabled, with its own external
        // method.
        this@NativeGalleryMLSettingsElement.callNative { it.toggleRecognitionEnabledImpl() }
    }

    private external fun toggleRecognitionEnabledImpl()
}
