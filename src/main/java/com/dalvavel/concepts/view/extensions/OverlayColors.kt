package com.dalvavel.concepts.view.extensions

/**
 * The colours of an overlay (the objects library and the screens opened from it), as ARGB ints.
 * ColorStates builds one set per theme; canvasBackground is the drawing's canvas colour when one
 * is given.
 */
data class OverlayColors(
    val background: Int,
    val secondary: Int,
    val foreground: Int,
    val subdued: Int,
    val subduedTab: Int,
    val placeholder: Int,
    val buy: Int,
    val oneTimeBuy: Int,
    val offer: Int,
    val canvasBackground: Int,
    val warning: Int,
    val danger: Int,
    val inputHighlight: Int
) {
    /**
     * Text and thumbs drawn on the buy colour.
     */
    val white: Int get() = WHITE
}

internal const val WHITE = 0xFFFFFFFF.toInt()
