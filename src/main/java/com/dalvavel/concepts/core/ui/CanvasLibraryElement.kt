/*
 * Contract for the library panel: callers read a state snapshot, packs grouped by PackCategory and
 * keyed by PackId, and the opened pack, run search or addPack, and register listeners for state,
 * opened-pack and activation changes.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.ui.library.PackCategory
import com.dalvavel.concepts.core.ui.library.PackId

interface CanvasLibraryElement {
    fun state(): CanvasLibraryElementState
    fun packs(): ListGroup<PackCategory, PackId, CanvasLibraryPackListElement>
    fun openedPack(): CanvasLibraryPackViewElement?
    val isValid: Boolean
    fun invalidate()

    fun search(searchTerm: String)
    fun addPack(name: String)
    fun resetRemainingSamples()

    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)
    interface Listener {
        fun onStateChanged()
        fun onOpenedPackChanged()
        fun onActivated(packId: PackId?)
    }
}
