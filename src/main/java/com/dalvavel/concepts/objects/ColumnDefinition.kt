/*
 * Describes a column layout: an integer width, a column limit and a Dp gap.
 */
package com.dalvavel.concepts.objects

import androidx.compose.ui.unit.Dp

data class ColumnDefinition(
    val width: Int,
    val maxColumns: Int,
    val columnGap: Dp,
)
