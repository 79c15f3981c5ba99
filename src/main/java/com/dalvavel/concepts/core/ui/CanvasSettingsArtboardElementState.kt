package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.ArtboardPreset

/**
 * Snapshot of the artboard settings shown to the user. Width and height are held as display
 * strings, not numbers.
 */
data class CanvasSettingsArtboardElementState(
    /** the width of the artboard to be displayed */
    val width: String,
    /** the height of the artboard to be displayed */
    val height: String,
    /** the currently active predefined preset, or null if there is none */
    val activePreset: ArtboardPreset? = null,
    /** the index of the custom preset to be highlighted, or null if there is none */
    val activeCustomPreset: Int? = null,
    /** the custom presets to be displayed in the Custom popup menu */
    val customPresets: Array<String>
) {
    // Arrays are compared by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, which also rejects null.
        if (javaClass != other?.javaClass) return false

        other as CanvasSettingsArtboardElementState

        if (width != other.width) return false
        if (height != other.height) return false
        if (activePreset != other.activePreset) return false
        if (activeCustomPreset != other.activeCustomPreset) return false
        if (!customPresets.contentEquals(other.customPresets)) return false

        return true
    }

    /**
     * Uses contentHashCode so that states equal by content hash the same. Keep this in step with
     * equals when adding fields.
     */
    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + (activePreset?.hashCode() ?: 0)
        result = 31 * result + (activeCustomPreset?.hashCode() ?: 0)
        result = 31 * result + customPresets.contentHashCode()
        return result
    }
}
