/*
 * Preset values with an optional active index; equals and hashCode compare the array by its
 * contents, not by reference.
 */
package com.dalvavel.concepts.core.ui

data class StatusBarPresets (
    val values: Array<StatusBarValue>,
    val activeIndex: Int? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as StatusBarPresets

        if (!values.contentEquals(other.values)) return false
        if (activeIndex != other.activeIndex) return false

        return true
    }

    override fun hashCode(): Int {
        var result = values.contentHashCode()
        // A null index hashes like index 0, but equals still tells the two apart.
        result = 31 * result + (activeIndex ?: 0)
        return result
    }
}
