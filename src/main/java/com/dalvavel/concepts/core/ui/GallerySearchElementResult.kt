/*
 * A single search result that exposes its matches as an array and notifies onChanged listeners.
 */
package com.dalvavel.concepts.core.ui

interface GallerySearchElementResult {
    interface Listener {
        fun onChanged()
    }

    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)
    fun matches(): Array<GallerySearchElementResultMatch>
}
