/*
 * Room entity for one gallery backup record, keyed by uuid; every field is non-null.
 */
package com.dalvavel.concepts.storage.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class DbGalleryBackup(
    @PrimaryKey val uuid: String,
    val version: String,
    val backupDateIso: String,
)
