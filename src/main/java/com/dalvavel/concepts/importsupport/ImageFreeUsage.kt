/*
 * Counts image imports in UserPreferences under "KeyImportsCount" against a free limit of five.
 */
package com.dalvavel.concepts.importsupport

import com.dalvavel.concepts.prefs.UserPreferences
import kotlin.math.max

private const val freeImports = 5

/**
 * Keeps track of free usage limits and state for image imports.
 */
class ImageFreeUsage(private val userPreferences: UserPreferences) {
    fun remaining(): Int {
        return max(
            freeImports - userPreferences.loadInt("KeyImportsCount", 0),
            0
        )
    }

    /**
     * The limit is not checked; a stored 3 plus count 4 saves 7 and returns -2, whereas
     * remaining() clamps to 0.
     */
    fun decrementFreeUsages(count: Int = 1): Int {
        val useCount = userPreferences.loadInt("KeyImportsCount", 0)
        val newCount = useCount + count
        userPreferences.saveInt("KeyImportsCount", newCount)
        return freeImports - newCount
    }

    /**
     * True while the stored count is below five.
     */
    val hasFreeUsageRemaining: Boolean
        get() = userPreferences.loadInt("KeyImportsCount", 0) < freeImports
}
