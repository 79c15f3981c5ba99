/*
 * Sealed hierarchy of shareable items, whose one subtype here is a named palette of nullable color
 * ints.
 */
package com.dalvavel.concepts.core

sealed class SharingItem
{
    class Palette(val name: String, val colors: Array<Int?>) : SharingItem()
    {
        override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as Palette

        if (name != other.name) return false
        // Kotlin arrays compare by reference, so the colors are compared element by element, and
        // hashCode matches this.
        if (!colors.contentEquals(other.colors)) return false

        return true
    }

        override fun hashCode(): Int
    {
        var result = name.hashCode()
        result = 31 * result + colors.contentHashCode()
        return result
    }
    }

    val palette: Palette? get() = this as? Palette
}
