package com.dalvavel.concepts.view.extensions

/**
 * The colours of the store and the screens that sell (mini store, reminders, trials), as ARGB
 * ints. ColorStates builds one set per theme.
 */
data class StoreColors(
    val background: Int,
    val secondary: Int,
    val foreground: Int,
    val subdued: Int,
    val subduedTab: Int,
    val placeholder: Int,
    val buy: Int,
    val oneTimeBuy: Int,
    val offer: Int,
    val tooltipBackground: Int,
    val tooltipForeground: Int,
    val iconFillForeground: Int
) {
    /**
     * Text drawn on the buy colour.
     */
    val white: Int get() = WHITE

    /**
     * Hints and small print under the main text.
     */
    val supportiveText: Int get() = subdued

    val buttonOutline: Int get() = placeholder
}
