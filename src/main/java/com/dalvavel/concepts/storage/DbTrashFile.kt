package com.dalvavel.concepts.storage

/**
 * Trashed file, keeping the name, source and file-system id it had before.
 */
data class DbTrashFile(
    val id: String,
    val originalName: String,
    val originalSource: ProjectSource,
    val originalFileSystemId: String
)
