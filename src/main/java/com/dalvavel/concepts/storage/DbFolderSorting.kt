/*
 * Room entity saving a folder's sorting mode and order, with at most one row per source and
 * persistentId.
 */
package com.dalvavel.concepts.storage

import androidx.room.Entity
import com.dalvavel.concepts.storage.model.Order
import com.dalvavel.concepts.storage.model.Sorting

@Entity(primaryKeys = ["source", "persistentId"])
data class DbFolderSorting(
    val source: ProjectSource,
    val persistentId: String,
    val mode: Sorting.Mode,
    val order: Order
)
