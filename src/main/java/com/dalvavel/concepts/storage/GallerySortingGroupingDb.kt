/*
 * Declares the Room database at schema version 3, with one table and one DAO each for folder
 * sorting, folder grouping, trashed files and side panel state.
 */
package com.dalvavel.concepts.storage

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [
        DbFolderSorting::class,
        DbFolderGrouping::class,
        DbTrashFile::class,
        DbSidePanelState::class,
    ],
    version = 3,
    autoMigrations = [],
    exportSchema = true
)
abstract class GallerySortingGroupingDb : RoomDatabase() {
    abstract fun sortingDao(): FolderSortingDao
    abstract fun groupingDao(): FolderGroupingDao
    abstract fun trashDao(): TrashFileNameDao
    abstract fun sidePanelDao(): SidePanelDao
}
