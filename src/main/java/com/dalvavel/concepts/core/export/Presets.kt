/*
 * Holds a prefix, an active Int, available names and a hasSafe flag, with equality and hashing
 * written to use the array's contents.
 */
package com.dalvavel.concepts.core.export

data class Presets(
    val prefix: String,
    val active: Int,
    val available: Array<String>,
    val hasSafe: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Presets

        if (prefix != other.prefix) return false
        if (active != other.active) return false
        // The generated data-class equality would compare the available array by reference, so two
        // equal lists would differ.
        if (!available.contentEquals(other.available)) return false
        return hasSafe == other.hasSafe
    }

    override fun hashCode(): Int {
        // Mixes fields in the same order equals checks, using the 31 multiplier, so equal
        // instances hash alike.
        var result = prefix.hashCode()
        result = 31 * result + active.hashCode()
        result = 31 * result + available.contentHashCode()
        result = 31 * result + hasSafe.hashCode()
        return result
    }
}
