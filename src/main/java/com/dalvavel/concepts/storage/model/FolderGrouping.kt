/*
 * Holds the gallery grouping mode, sort order and per-group visibility flags.
 */
package com.dalvavel.concepts.storage.model

import com.dalvavel.concepts.storage.view.GroupId

data class FolderGrouping(
    val mode: GroupingMode, val order: Order, val visibilities: Map<GroupId, Boolean>
) {
    /**
     * Groups absent from the map count as visible, so default() shows all.
     */
    fun visibility(folderId: GroupId) = visibilities.getOrElse(folderId) { true }

    companion object {
        fun default() = FolderGrouping(GroupingMode.None, Order.Ascending, emptyMap())
    }
}
