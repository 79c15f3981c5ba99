/*
 * Immutable view state for browsing an images pack, starting at page 1.
 */
package com.dalvavel.concepts.objects

data class ImagesPackViewState(
    val page: Int = 1,
    val searchQuery: TextFieldValue = TextFieldValue("", false)
)
