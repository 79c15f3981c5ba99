/*
 * Holds a pack creator's name and an optional url, which defaults to null.
 */
package com.dalvavel.concepts.core.ui.library

data class PackCreator(
    val name: String,
    val url: String? = null,
)
