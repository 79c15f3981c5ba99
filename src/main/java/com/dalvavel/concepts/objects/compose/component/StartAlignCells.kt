package com.dalvavel.concepts.objects.compose.component

import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.ui.unit.Density
import com.dalvavel.concepts.compose.Sizes

/**
 * Columns one object cell wide, as many as fit up to maxColumns, laid out from the start; the width
 * left over stays at the end rather than widening the cells.
 */
class StartAlignCells(private val maxColumns: Int) : GridCells {
    override fun Density.calculateCrossAxisCellSizes(availableSize: Int, spacing: Int): List<Int> {
        val cell = Sizes.objectCell.roundToPx()
        val count = ((availableSize + spacing) / (cell + spacing)).coerceIn(1, maxOf(1, maxColumns))
        return List(count) { cell }
    }
}
