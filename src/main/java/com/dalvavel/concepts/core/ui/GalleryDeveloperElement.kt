/*
 * Declares the gallery's developer element, which reports its options as state, triggers one by
 * index and notifies listeners.
 */
package com.dalvavel.concepts.core.ui

interface GalleryDeveloperElement {
    fun addListener(listener: GalleryDeveloperElement.Listener)
    fun removeListener(listener: GalleryDeveloperElement.Listener)
    fun state(): GalleryDeveloperElementState
    fun trigger(index: Int)

    interface Listener {
        fun onStateChanged()
    }
}
