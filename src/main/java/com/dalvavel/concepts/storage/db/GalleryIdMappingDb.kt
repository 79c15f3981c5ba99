package com.dalvavel.concepts.storage.db

import androidx.room.RoomDatabase

/**
 * Room database holding only the gallery id mapping table.
 */
abstract class GalleryIdMappingDb : RoomDatabase() {
    abstract fun idMappingDao(): GalleryIdMappingDao
}
