package com.dalvavel.concepts.compose

import androidx.compose.ui.unit.dp

/**
 * Overall sizing scheme for grid cells, icons, padding, etc.
 */
object Sizes {
    // Composite objects
    const val OBJECT_IMAGE_DP = 110

    val ObjectCell = 105.dp
    /**
     * Derived from OBJECT_IMAGE_DP so the plain Int constant and the dp value stay equal (110).
     */
    val ObjectImage = OBJECT_IMAGE_DP.dp

    // These are really a property of Spacing, not Size, but going to combine them here
    val ContentPadding = 20.dp
    val ExpandedIconEndPadding = 15.dp // Actually kind of a content padding...
    /**
     * The padding steps run 20, 10, 5dp, each half of the previous one.
     */
    val ContentPaddingSmall = 10.dp
    val ContentPaddingTiny = 5.dp

    val CornerRadius = 4.dp

    // Aspect Specific
    val FavoriteButtonSize = 40.dp
}
