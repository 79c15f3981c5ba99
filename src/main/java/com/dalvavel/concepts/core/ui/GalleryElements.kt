package com.dalvavel.concepts.core.ui

/**
 * Declares the gallery's access point to its sub-elements, with one accessor each for developer,
 * newsfeed, roadmap, search, settings and toast, and listeners told through onChanged.
 */
interface GalleryElements {
    fun addListener(listener: GalleryElements.Listener)

    fun developerElement(): GalleryDeveloperElement

    fun newsfeedElement(): GalleryNewsfeedElement
    fun removeListener(listener: GalleryElements.Listener)
    fun roadmapElement(): GalleryRoadmapElement

    fun searchElement(): GallerySearchElement

    fun settingsElement(): GallerySettingsElement

    fun toastElement(): GalleryToastElement

    interface Listener {
        fun onChanged()
    }
}
