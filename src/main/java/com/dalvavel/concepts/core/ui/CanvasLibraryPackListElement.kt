/*
 * Contract for one pack in the list, with its objects, actions and listeners.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.ui.library.ObjectId

interface CanvasLibraryPackListElement {
    fun state(): CanvasLibraryPackListElementState
    val isValid: Boolean
    /**
     * Two type parameters mark this as the package's own List type, not Kotlin's.
     */
    fun objects(): List<ObjectId, CanvasLibraryObjectElement>

    fun toggleFavorite()
    fun delete()
    fun open()

    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)
    interface Listener {
        fun onStateChanged()
    }
}
