/*
 * Holds a list position as an item index plus an offset.
 */
package com.dalvavel.concepts.objects.model.list

data class ListScrollPosition(
    val index: Int,
    val offset: Int
)
