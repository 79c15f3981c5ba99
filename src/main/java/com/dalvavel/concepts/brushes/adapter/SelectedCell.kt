package com.dalvavel.concepts.brushes.adapter

import com.dalvavel.concepts.common.model.BrushId

/**
 * Records a row index together with an optional brush id.
 */
data class SelectedCell(val rowIndex: Int, val brushId: BrushId?)
