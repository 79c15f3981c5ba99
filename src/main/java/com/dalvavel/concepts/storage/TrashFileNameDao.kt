/*
 * Declares the Room queries for DbTrashFile rows keyed by id. save inserts or replaces a row, get
 * returns one match or null, and the delete methods remove rows by exact id, by pattern, or all at
 * once.
 */
package com.dalvavel.concepts.storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TrashFileNameDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(trashFile: DbTrashFile)

    @Query("SELECT * from dbTrashFile WHERE id = :id LIMIT 1")
    suspend fun get(id: String): DbTrashFile?

    @Query("DELETE from dbTrashFile WHERE id = :id")
    suspend fun delete(id: String)

    @Query("DELETE from dbTrashFile WHERE id LIKE :idLike")
    suspend fun deleteAll(idLike: String)

    @Query("DELETE from dbTrashFile")
    suspend fun clear()
}
