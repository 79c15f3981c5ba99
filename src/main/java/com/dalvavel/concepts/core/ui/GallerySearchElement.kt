/*
 * Observable search element: search takes a query string, state() reports indexing status through
 * GallerySearchElementState, and listeners receive onStateChanged.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.document.FileId

interface GallerySearchElement {
    interface Listener {
        fun onStateChanged()
    }

    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)

    fun state(): GallerySearchElementState
    fun search(query: String)

    fun results(): List<FileId, GallerySearchElementResult>
}
