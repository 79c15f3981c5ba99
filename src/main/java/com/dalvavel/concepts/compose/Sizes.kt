package com.dalvavel.concepts.compose

import androidx.compose.ui.unit.dp

/**
 * Overall sizing scheme for grid cells, icons, padding, etc.
 */
object Sizes {
    // Composite objects
    const val OBJECT_IMAGE_DP = 110

    val objectCell = 105.dp
    /**
     * Derived from OBJECT_IMAGE_DP so the plain Int constant and the dp value stay equal (110).
     */
    val objectImage = OBJECT_IMAGE_DP.dp

    // These are really a property of Spacing, not Size, but going to combine them here
    val contentPadding = 20.dp
    val expandedIconEndPadding = 15.dp // Actually kind of a content padding...
    /**
     * The padding steps run 20, 10, 5dp, each half of the previous one.
     */
    val contentPaddingSmall = 10.dp
    val contentPaddingTiny = 5.dp

    val cornerRadius = 4.dp

    // Aspect Specific
    val favoriteButtonSize = 40.dp
}
