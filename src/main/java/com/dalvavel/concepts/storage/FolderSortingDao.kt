/*
 * Declares the Room queries that keep one folder sorting setting per row, addressed by project
 * source and persistentId together.
 */
package com.dalvavel.concepts.storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query

@Dao
interface FolderSortingDao {

    /**
     * REPLACE overwrites a row clashing on a unique key, so repeated saves keep only the latest
     * sorting.
     */
    @Insert(onConflict = REPLACE)
    suspend fun save(folder: DbFolderSorting)

    @Query("SELECT * from dbFolderSorting WHERE source = :source AND persistentId = :persistentId " +
            "LIMIT 1")
    suspend fun get(source: ProjectSource, persistentId: String): DbFolderSorting?

    @Query("UPDATE dbFolderSorting SET persistentId = :newPersistentId " +
            "WHERE source = :source AND persistentId = :oldPersistentId")
    /**
     * Moves a row from oldPersistentId to newPersistentId within one source; no match changes
     * nothing and raises no error.
     */
    suspend fun update(source: ProjectSource,
                       oldPersistentId: String,
                       newPersistentId: String)

    @Query("DELETE from dbFolderSorting " +
            "WHERE source = :source AND persistentId = :persistentId")
    suspend fun delete(source: ProjectSource, persistentId: String)
}
