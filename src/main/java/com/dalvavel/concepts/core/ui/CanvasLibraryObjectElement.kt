/*
 * Contract for one library object: callers read its state and image, edit its name, favorite
 * status, flags and search tags, delete, replace or import it, and hear state changes through
 * Listener.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.Vector
import com.dalvavel.concepts.core.ui.library.Flag

interface CanvasLibraryObjectElement {
    fun state(): CanvasLibraryObjectElementState
    val isValid: Boolean
    fun image(): Image

    fun setName(name: String)
    fun toggleFavorite()
    fun toggleFlag(flag: Flag)
    fun addSearchTag(tag: String)
    fun removeSearchTag(tag: String)
    fun delete()
    fun replace()
    fun import(position: Vector?)
    fun applyFix(index: Int)

    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)
    interface Listener {
        fun onStateChanged()
    }
}
