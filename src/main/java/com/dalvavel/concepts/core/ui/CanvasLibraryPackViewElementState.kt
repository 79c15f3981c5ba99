/*
 * Models a pack view as either a Loading placeholder or a Loaded snapshot with editable fields,
 * permission flags, search term and optional purchase, creator and warning.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.ui.library.Flag
import com.dalvavel.concepts.core.ui.library.PackCreator
import com.dalvavel.concepts.core.ui.library.PackPurchase

import java.util.EnumSet

sealed class CanvasLibraryPackViewElementState {

    /**
     * Loading is a plain class, not an object, so two Loading instances are never equal to each
     * other.
     */
    class Loading : CanvasLibraryPackViewElementState()

    data class Loaded(
        val name: String,
        val description: String,
        val canEdit: Boolean,
        val canDelete: Boolean,
        val canAddObject: Boolean,
        val isFavorite: Boolean,
        val searchTerm: String,
        val flags: EnumSet<Flag>,
        val purchase: PackPurchase?,
        val creator: PackCreator?,
        val warning: String?
    ): CanvasLibraryPackViewElementState()

    /**
     * These two getters return the instance when it has the matching subtype and null otherwise,
     * which lets callers use ?. instead of a when branch.
     */
    val loading: Loading? get() = if (this is Loading) this else null
    val loaded: Loaded? get() = if (this is Loaded) this else null
}
