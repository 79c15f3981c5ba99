package com.dalvavel.concepts.core.ui

/**
 * The index in a list of items that is being updated.
 */
data class ListIdsUpdateIndex(
    val absolute: Int,
    val incremental: Int
)
