/*
 * Serves as the gallery's entry point to its sub-elements, each fetched from native code on
 * request. Every accessor goes through callNative to a private external method whose return value
 * is the element object, so callers reach each sub-element without this class caching any of them.
 * Listener add and remove follow the same forwarding path.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.callNative

class NativeGalleryElements : NativeObject(), GalleryElements {

    override fun addListener(listener: GalleryElements.Listener) {
        this@NativeGalleryElements.callNative { it.addListenerImpl(listener) }
    }

    private external fun addListenerImpl(listener: GalleryElements.Listener)

    override fun removeListener(listener: GalleryElements.Listener) {
        this@NativeGalleryElements.callNative { it.removeListenerImpl(listener) }
    }

    private external fun removeListenerImpl(listener: GalleryElements.Listener)

    override fun developerElement(): GalleryDeveloperElement {
        // No field holds the result, so each call crosses into native code again; whether repeated
        // calls give the same object is decided there.
        return this@NativeGalleryElements.callNative { it.developerElementImpl() }
    }

    private external fun developerElementImpl(): GalleryDeveloperElement

    override fun newsfeedElement(): GalleryNewsfeedElement {
        return this@NativeGalleryElements.callNative { it.newsfeedElementImpl() }
    }

    private external fun newsfeedElementImpl(): GalleryNewsfeedElement

    override fun roadmapElement(): GalleryRoadmapElement {
        return this@NativeGalleryElements.callNative { it.roadmapElementImpl() }
    }

    private external fun roadmapElementImpl(): GalleryRoadmapElement

    override fun searchElement(): GallerySearchElement {
        return this@NativeGalleryElements.callNative { it.searchElementImpl() }
    }

    private external fun searchElementImpl(): GallerySearchElement

    override fun settingsElement(): GallerySettingsElement {
        // The declared return type is the interface, so callers only see whatever implementation
        // native code hands back.
        return this@NativeGalleryElements.callNative { it.settingsElementImpl() }
    }

    private external fun settingsElementImpl(): GallerySettingsElement

    override fun toastElement(): GalleryToastElement {
        return this@NativeGalleryElements.callNative { it.toastElementImpl() }
    }

    private external fun toastElementImpl(): GalleryToastElement
}
