/*
 * Yields the pack ids when market visibility is on, otherwise an empty list.
 */
package com.dalvavel.concepts.objects

internal class PackIdsFilter {
    suspend operator fun invoke(marketVisibility: Boolean, packIds: List<String>): List<String> {
        return if (marketVisibility) packIds else emptyList()
    }
}
