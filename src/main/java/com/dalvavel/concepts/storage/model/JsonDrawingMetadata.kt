/*
 * Holds drawing metadata fields, any of which may be null when absent.
 */
package com.dalvavel.concepts.storage.model

data class JsonDrawingMetadata(
    val identifier: String?,
    val backgroundColor: String?,
    val creationTime: String?,
    val modificationTime: String?,
)
