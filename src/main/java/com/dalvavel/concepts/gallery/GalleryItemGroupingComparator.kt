/*
 * Sorts gallery groups by their label, in the direction set by the grouping's order.
 */
package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.gallery.GalleryRepository.MainPanelContent.Group
import com.dalvavel.concepts.storage.model.FolderGrouping
import com.dalvavel.concepts.storage.model.Order
import java.util.Comparator

class GalleryItemGroupingComparator(val grouping: FolderGrouping) : Comparator<Group> {

    override fun compare(o1: Group, o2: Group): Int {
        val o1CompLabel = o1.label
        val o2CompLabel = o2.label
        // Descending swaps the operands instead of negating the result: if o1's label sorts before
        // o2's, it returns a positive value, so o2 comes first.
        return when (grouping.order) {
            Order.Ascending -> o1CompLabel.compareTo(o2CompLabel)
            Order.Descending -> o2CompLabel.compareTo(o1CompLabel)
        }
    }
}
