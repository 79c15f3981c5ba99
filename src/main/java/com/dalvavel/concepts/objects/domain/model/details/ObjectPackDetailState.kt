/*
 * Holds the pack detail screen state and answers two queries on it: which context menu items a row
 * shows, and where the first non-favorite object sits.
 */
package com.dalvavel.concepts.objects.domain.model.details

import com.dalvavel.concepts.objects.model.details.DetailContextMenuItem
import com.dalvavel.concepts.objects.model.details.ObjectPackViewItem

data class ObjectPackDetailState(
    val packDetails: ObjectPackViewItem,
    val packLocked: Boolean,
    val showNamesInGrid: Boolean,
    val openContextMenuRowId: String?,
    val highlightAddButton: Boolean,
    val contextMenuItems: List<DetailContextMenuItem>,
    val draggedItemId: String?,
    val warning: String?,
    val items: List<ObjectPackDetailsItem>
) {
    /**
     * Only the row whose id equals openContextMenuRowId gets the menu items, so when that id is
     * null no row gets any.
     */
    fun getContextMenuItems(viewId: String): List<DetailContextMenuItem> {
        return if (openContextMenuRowId == viewId) {
            contextMenuItems
        } else {
            emptyList()
        }
    }

    /**
     * Returns -1 when no item is a non-favorite Object, for example when items is empty.
     */
    fun getIndexOfFirstObject(): Int {
        return items.indexOfFirst {
            it is ObjectPackDetailsItem.Object && !it.inFavorites
        }
    }
}
