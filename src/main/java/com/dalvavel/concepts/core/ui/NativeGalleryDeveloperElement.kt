/*
 * Forwards the gallery's developer element to native code, where listener registration, state
 * reads and index triggers are carried out. Each override wraps its external counterpart in
 * callNative and keeps no Kotlin state.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.callNative

class NativeGalleryDeveloperElement : NativeObject(), GalleryDeveloperElement {

    override fun addListener(listener: GalleryDeveloperElement.Listener) {
        this@NativeGalleryDeveloperElement.callNative { it.addListenerImpl(listener) }
    }

    private external fun addListenerImpl(listener: GalleryDeveloperElement.Listener)

    override fun removeListener(listener: GalleryDeveloperElement.Listener) {
        this@NativeGalleryDeveloperElement.callNative { it.removeListenerImpl(listener) }
    }

    private external fun removeListenerImpl(listener: GalleryDeveloperElement.Listener)

    override fun state(): GalleryDeveloperElementState {
        return this@NativeGalleryDeveloperElement.callNative { it.stateImpl() }
    }

    private external fun stateImpl(): GalleryDeveloperElementState

    override fun trigger(index: Int) {
        // The index is handed over without any range check here, so bounds are up to the native
        // implementation.
        this@NativeGalleryDeveloperElement.callNative { it.triggerImpl(index) }
    }

    private external fun triggerImpl(index: Int)
}
