/*
 * Wraps a single color read from the clipboard as an Int value.
 */
package com.dalvavel.concepts.core

data class ClipboardColorItem(
    val color: Int
)
