/*
 * Holds one folder string in a value type compared by content.
 */
package com.dalvavel.concepts.storage.model

data class RootFolder(
    val folder: String
)
