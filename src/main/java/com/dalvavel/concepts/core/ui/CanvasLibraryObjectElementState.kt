/*
 * A library object's state is either Loading, which has no fields, or Loaded, which carries the
 * name, permissions, search tags, flags and issues. Callers pick the variant with a when over the
 * sealed class or through getLoading and getLoaded. Loaded overrides equals and hashCode because a
 * data class would otherwise compare its searchTags array by reference.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.ui.library.Flag
import com.dalvavel.concepts.core.ui.library.Issues

import java.util.EnumSet

sealed class CanvasLibraryObjectElementState {
    /**
     * Returns this as Loading, or null when it is Loaded; getLoaded mirrors it for the other
     * variant.
     */
    fun getLoading(): Loading? = this as? Loading
    fun getLoaded(): Loaded? = this as? Loaded

    /**
     * A plain class without an equals override, so two separate Loading instances never compare
     * equal.
     */
    class Loading(): CanvasLibraryObjectElementState() {
    }

    data class Loaded(
        val name: String,
        val canEdit: Boolean,
        val canDelete: Boolean,
        val canReplace: Boolean,
        val canImport: Boolean,
        val isFavorite: Boolean,
        val searchTags: Array<String>,
        val flags: EnumSet<Flag>,
        val issues: Issues?
    ): CanvasLibraryObjectElementState() {
        // Compares searchTags by content rather than by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Loaded

            if (name != other.name) return false
            if (canEdit != other.canEdit) return false
            if (canDelete != other.canDelete) return false
            if (canReplace != other.canReplace) return false
            if (canImport != other.canImport) return false
            if (isFavorite != other.isFavorite) return false
            if (!searchTags.contentEquals(other.searchTags)) return false
            if (flags != other.flags) return false
            if (issues != other.issues) return false

            return true
        }

        /**
         * Kept in step with equals: tags hash by content, so two Loaded values with equal tag
         * arrays hash alike, and a new field must be added to both methods.
         */
        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + canEdit.hashCode()
            result = 31 * result + canDelete.hashCode()
            result = 31 * result + canReplace.hashCode()
            result = 31 * result + canImport.hashCode()
            result = 31 * result + isFavorite.hashCode()
            result = 31 * result + searchTags.contentHashCode()
            result = 31 * result + flags.hashCode()
            // A null issues value contributes 0.
            result = 31 * result + (issues?.hashCode() ?: 0)
            return result
        }
    }
}
