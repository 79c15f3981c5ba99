/*
 * Room entity for a trashed file, keyed by id, keeping its original name, source and file-system
 * id.
 */
package com.dalvavel.concepts.storage

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class DbTrashFile(
    @PrimaryKey val id: String,
    val originalName: String,
    val originalSource: ProjectSource,
    val originalFileSystemId: String
)
