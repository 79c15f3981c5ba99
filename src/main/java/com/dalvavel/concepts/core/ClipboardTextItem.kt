/*
 * A value object holding a single text string, compared by content.
 */
package com.dalvavel.concepts.core

data class ClipboardTextItem(
    val text: String
)
