/*
 * Immutable snapshot of the object packs list: filters, search, open context menu, dragged item,
 * initialisation flag and rows.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.domain.model.list.ObjectListItem

data class ObjectPacksListState(
    val filtersState: SectionFilters,
    val searchActive: Boolean,
    val openPackContextMenuRowId: String?,
    val itemDraggedId: String?,
    val isInitialised: Boolean,
    val rows: List<ObjectListItem> = emptyList(),
)
