/*
 * Room entity saving a folder's grouping mode and order, with at most one row per source and
 * persistentId.
 */
package com.dalvavel.concepts.storage

import androidx.room.Entity
import com.dalvavel.concepts.storage.model.GroupingMode
import com.dalvavel.concepts.storage.model.Order

@Entity(primaryKeys = ["source", "persistentId"])
data class DbFolderGrouping(
    val source: ProjectSource,
    val persistentId: String,
    val mode: GroupingMode,
    val order: Order
)
