/*
 * Declares a Room database at schema version 2 over the single DbGalleryIdMapping entity, exposing
 * its DAO.
 */
package com.dalvavel.concepts.storage.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [DbGalleryIdMapping::class], version = 2)
abstract class GalleryIdMappingDb : RoomDatabase() {
    abstract fun idMappingDao(): GalleryIdMappingDao
}
