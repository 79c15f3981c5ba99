/*
 * Room DAO for backup records: upsert one, fetch one by uuid, or delete every row.
 */
package com.dalvavel.concepts.storage.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Suppress("FunctionName", "unused")
@Dao
interface GalleryBackupDao {
    /**
     * REPLACE overwrites any existing row with the same uuid instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun setDrawing(newValue: DbGalleryBackup)

    @Query("SELECT * from DbGalleryBackup WHERE uuid = :gid LIMIT 1")
    suspend fun getDrawing(gid: String): DbGalleryBackup?

    @Query("DELETE from DbGalleryBackup")
    suspend fun clear()
}
