/*
 * Pairs a label with an array of action strings, and overrides equality so two instances match
 * when both the labels and the array contents match.
 */
package com.dalvavel.concepts.core.ui.library

data class Issues(val label: String, val actions: Array<String>) {
    // Arrays are compared by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Issues

        if (label != other.label) return false
        if (!actions.contentEquals(other.actions)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = label.hashCode()
        // contentHashCode matches the contentEquals check in equals, so equal instances always
        // hash alike.
        result = 31 * result + actions.contentHashCode()
        return result
    }
}
