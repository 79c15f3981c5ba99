/*
 * Pairs a substring to highlight with an optional handler receiving that word.
 */
package com.dalvavel.concepts.common.compose

data class Highlight(val text: String, val onClick: ((word: String) -> Unit)? = null)
