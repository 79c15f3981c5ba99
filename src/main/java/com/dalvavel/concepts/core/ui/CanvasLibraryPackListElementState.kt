/*
 * A pack list entry is either Loading, with no fields, or Loaded, with its details.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.ui.library.PackBadge
import com.dalvavel.concepts.core.ui.library.PackPurchase

sealed class CanvasLibraryPackListElementState {
    fun getLoading(): Loading? = this as? Loading
    fun getLoaded(): Loaded? = this as? Loaded

    /**
     * No equals override, so distinct Loading instances never compare equal.
     */
    class Loading(): CanvasLibraryPackListElementState() {
    }

    /**
     * No array fields, so the generated equals and hashCode compare every property.
     */
    data class Loaded(
        val name: String,
        val description: String,
        val canEdit: Boolean,
        val canDelete: Boolean,
        val isFavorite: Boolean,
        val isLocked: Boolean,
        val purchase: PackPurchase?,
        val badge: PackBadge?
    ): CanvasLibraryPackListElementState()
}
