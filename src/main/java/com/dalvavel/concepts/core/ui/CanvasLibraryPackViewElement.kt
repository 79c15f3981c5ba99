/*
 * Declares what a library pack view offers its UI: a state snapshot, the pack's objects grouped by
 * category, edits to name, description and flags, and listener registration.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.ui.library.Flag
import com.dalvavel.concepts.core.ui.library.ObjectCategory
import com.dalvavel.concepts.core.ui.library.ObjectId

interface CanvasLibraryPackViewElement {

    interface Listener {
        /**
         * The callback carries no data, so a listener must call state() again to see what changed.
         */
        fun onStateChanged()
    }

    val isValid: Boolean

    fun state(): CanvasLibraryPackViewElementState
    fun objects(): ListGroup<ObjectCategory, ObjectId, CanvasLibraryObjectElement>

    fun search(searchTerm: String)

    fun addObject()
    fun reorderObject(fromIndex: Int, toIndex: Int)

    fun toggleFlag(flag: Flag)
    fun setName(name: String)
    fun setDescription(description:String)

    fun applyFlagsToAllObjects()

    fun delete()
    fun toggleFavorite()

    fun addListener(listener: CanvasLibraryPackViewElement.Listener)
    fun removeListener(listener: CanvasLibraryPackViewElement.Listener)

    fun close()

    /**
     * The result is nullable, so callers must handle getting no ShareElement back.
     */
    fun share(): ShareElement?
}
