/*
 * Reads and writes side panel collapsed state. set inserts a new row or updates the existing row
 * with the same source.
 */
package com.dalvavel.concepts.storage

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

@Dao
interface SidePanelDao {
    @Upsert
    suspend fun set(newValue: DbSidePanelState)

    @Query("SELECT * FROM DbSidePanelState")
    suspend fun getAll(): List<DbSidePanelState>
}
