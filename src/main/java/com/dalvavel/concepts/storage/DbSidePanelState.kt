/*
 * Room entity keeping one collapsed flag per ProjectSource, with the source as key.
 */
package com.dalvavel.concepts.storage

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class DbSidePanelState(
    @PrimaryKey val source: ProjectSource,
    val collapsed: Boolean
)
