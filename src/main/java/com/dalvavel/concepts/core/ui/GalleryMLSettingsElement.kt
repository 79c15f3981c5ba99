/*
 * Declares the gallery's ML settings element, which reports its state, toggles recognition and
 * search, and notifies listeners of changes.
 */
package com.dalvavel.concepts.core.ui

interface GalleryMLSettingsElement {
    fun addListener(listener: GalleryMLSettingsElement.Listener)
    fun removeListener(listener: GalleryMLSettingsElement.Listener)
    fun state(): GalleryMLSettingsElementState
    fun toggleRecognitionEnabled()
    fun toggleSearchEnabled()

    interface Listener {
        fun onStateChanged()
    }
}
