/*
 * Declares the Room queries that keep one folder grouping setting per row, addressed by project
 * source and persistentId together.
 */
package com.dalvavel.concepts.storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query

@Dao
interface FolderGroupingDao {

    /**
     * REPLACE means a row clashing on a unique key is overwritten instead of failing, so saving
     * twice keeps the latest values.
     */
    @Insert(onConflict = REPLACE)
    suspend fun saveGroup(grouping: DbFolderGrouping)

    @Query("SELECT * from dbFolderGrouping WHERE source = :source AND persistentId = :persistentId " +
            "LIMIT 1")
    suspend fun getGrouping(source: ProjectSource, persistentId: String): DbFolderGrouping?

    @Query("UPDATE dbFolderGrouping SET persistentId = :newPersistentId " +
            "WHERE source = :source AND persistentId = :oldPersistentId")
    /**
     * Re-keys rows from oldPersistentId to newPersistentId within one source; if nothing matches,
     * no row changes and no error is raised.
     */
    suspend fun update(source: ProjectSource,
                       oldPersistentId: String,
                       newPersistentId: String)

    @Query("DELETE from dbfoldergrouping " +
            "WHERE source = :source AND persistentId = :persistentId")
    suspend fun delete(source: ProjectSource, persistentId: String)
}
