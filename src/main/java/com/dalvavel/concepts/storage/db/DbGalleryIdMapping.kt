package com.dalvavel.concepts.storage.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dalvavel.concepts.storage.ProjectSource

/**
* Maps a gallery id to a file system id
**/
@Entity
data class DbGalleryIdMapping(
    @PrimaryKey val uuid: String,
    val fileSystemSource: ProjectSource,
    val fileSystemId: String,
    val isDrawing: Boolean,
)
