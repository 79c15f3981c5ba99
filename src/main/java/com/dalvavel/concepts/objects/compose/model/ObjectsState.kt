/*
 * Derives buy button colors and grid layout from the available width, treated as dp after removing
 * content padding on both sides.
 */
package com.dalvavel.concepts.objects.compose.model

import androidx.compose.ui.unit.Dp

import com.dalvavel.concepts.compose.Sizes
import com.dalvavel.concepts.view.extensions.OverlayColors

/**
 * Disabled buttons get subdued text and a null background.
 */
fun buttonColors(
    enabled: Boolean,
    colors: OverlayColors
) =
    when (enabled) {
        true -> ButtonColors(
            foregroundColor = colors.white,
            backgroundColor = colors.buy
        )

        false -> ButtonColors(
            foregroundColor = colors.subdued,
            backgroundColor = null
        )
    }

fun calculateObjectImageMaxColumns(availableWidth: Int): Int =
    calculateMaxColumns(availableWidth, Sizes.objectImage)

fun calculateObjectCellGapForColumns(availableWidth: Int, items: Int): Dp {
    val objectPackAreaWidth = Dp(availableWidth.toFloat()) - (Sizes.contentPadding * 2)
    // Splits the leftover width among the gaps between items, one fewer than the items, so items
    // must exceed one; e.g. area 300, cell 60, 4 items gives (300-240)/3 = 20.
    return (objectPackAreaWidth - (Sizes.objectCell * items)) / (items - 1)
}

/**
 * toInt truncates, so a partial column is dropped.
 */
private fun calculateMaxColumns(availableWidth: Int, itemWidth: Dp): Int =
    ((Dp(availableWidth.toFloat()) - (Sizes.contentPadding * 2)) / itemWidth).toInt()

fun PackPurchaseButton.showAsButton(enabled: Boolean): Boolean =
    when (this) {
        PackPurchaseButton.Purchased,
        PackPurchaseButton.Subscribed,
        PackPurchaseButton.Trial,
        PackPurchaseButton.Free -> false

        is PackPurchaseButton.ToPurchase -> enabled
    }
