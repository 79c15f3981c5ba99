/*
 * Room database at schema version 2 holding only DbGalleryBackup rows.
 */
package com.dalvavel.concepts.storage.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [DbGalleryBackup::class], version = 2)
abstract class GalleryBackupDb: RoomDatabase() {
    abstract fun backupDao(): GalleryBackupDao
}
