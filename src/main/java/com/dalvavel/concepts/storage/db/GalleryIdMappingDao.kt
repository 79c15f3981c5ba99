/*
 * Room DAO over rows that pair a gallery uuid with a file-system source and id. Writes replace by
 * uuid, rewrite ids in place, or delete by uuid, by source and id, by folder prefix, or
 * everything. Reads fetch one row by either key, count rows, or stream the rows of chosen sources
 * as a Flow.
 */
package com.dalvavel.concepts.storage.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dalvavel.concepts.storage.ProjectSource
import kotlinx.coroutines.flow.Flow

@Suppress("FunctionName", "unused")
@Dao
interface GalleryIdMappingDao {
    /**
     * A row with the same uuid is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun set(newValue: DbGalleryIdMapping)

    /**
     * Matches on fileSystemId alone, so every row with that id, in any source, gets the new id and
     * source.
     */
    @Query("UPDATE DbGalleryIdMapping SET fileSystemSource = :newfsSource, fileSystemId = :newfsid WHERE fileSystemId = :oldfsid")
    suspend fun updateFileSystemId(oldfsid: String, newfsid: String, newfsSource: ProjectSource)

    @Query("UPDATE DbGalleryIdMapping SET fileSystemId = :newfsid WHERE fileSystemId = :oldfsid")
    suspend fun updateFileSystemId(oldfsid: String, newfsid: String)

    /**
     * Both source and id must match; rows with the same id in another source stay.
     */
    @Query("DELETE FROM DbGalleryIdMapping WHERE fileSystemSource = :source and fileSystemId = :fsid")
    suspend fun deleteFsid(source: ProjectSource, fsid: String)

    // Rewrites the ids of all entries below the old folder id
    @Query("UPDATE DbGalleryIdMapping SET fileSystemId = :newfsid || SUBSTR(fileSystemId, LENGTH(:oldfsid) + 1) WHERE fileSystemId LIKE :oldfsid || '%'")
    suspend fun updateChildFileSystemIds(oldfsid: String, newfsid: String)

    /**
     * Matches only ids below fsidLike plus '/', so fsidLike "a/b" removes "a/b/c" but keeps "a/b"
     * itself.
     */
    @Query("DELETE FROM DbGalleryIdMapping WHERE fileSystemSource = :source and fileSystemId LIKE :fsidLike || '/%'")
    suspend fun deleteAllFsid(source: ProjectSource, fsidLike: String)

    @Query("DELETE FROM DbGalleryIdMapping WHERE uuid = :gid")
    suspend fun delete(gid: String)


    /**
     * Matches the id across all sources and returns at most one row.
     */
    @Query("SELECT * from DbGalleryIdMapping WHERE fileSystemId = :fsid LIMIT 1")
    suspend fun getFromFileSystemId(fsid: String): DbGalleryIdMapping?

    @Query("SELECT * from DbGalleryIdMapping WHERE uuid = :gid LIMIT 1")
    suspend fun getFromGalleryId(gid: String): DbGalleryIdMapping?



    @Query("select * from DbGalleryIdMapping WHERE fileSystemSource IN (:includeSources) ORDER BY uuid")
    fun flowDrawingIds(includeSources: List<ProjectSource> ): Flow<List<DbGalleryIdMapping>>

    /**
     * Counts every row, whatever its source.
     */
    @Query("SELECT count(uuid) from DbGalleryIdMapping")
    suspend fun debugInfo(): Int

    @Query("DELETE from DbGalleryIdMapping")
    suspend fun clear()
}
