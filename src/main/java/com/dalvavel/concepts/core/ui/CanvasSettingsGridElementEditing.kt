package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.GridCategory
import com.dalvavel.concepts.core.GridPreset

/**
 * The editing state of the current grid: its category, its preset, the presets the category
 * offers, and its customization options.
 */
data class CanvasSettingsGridElementEditing(
    /** the current grid's category */
    val category: GridCategory,
    /** the current grid's preset */
    val preset: GridPreset,
    /** the presets available for the current category */
    val availablePresets: Array<GridPreset>,
    /** indicates a purchase must be made to gain access to customization attributes */
    val customizationRequiresPurchase: Boolean,
    /** the customization options of the current grid */
    val customization: CanvasSettingsGridElementCustomization
) {
    // Arrays are compared by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CanvasSettingsGridElementEditing

        if (category != other.category) return false
        if (preset != other.preset) return false
        // Compares presets element by element, and order matters.
        if (!availablePresets.contentEquals(other.availablePresets)) return false
        if (customizationRequiresPurchase != other.customizationRequiresPurchase) return false
        // The customization object is a data class, so it is compared field by field.
        if (customization != other.customization) return false

        return true
    }

    /**
     * Uses contentHashCode for the preset array so hashing agrees with equals. Update it together
     * with equals when adding fields.
     */
    override fun hashCode(): Int {
        var result = category.hashCode()
        result = 31 * result + preset.hashCode()
        result = 31 * result + availablePresets.contentHashCode()
        result = 31 * result + customizationRequiresPurchase.hashCode()
        result = 31 * result + customization.hashCode()
        return result
    }
}
