/*
 * A price shown as an icon id or as text, each flagged for rendering as a button.
 */
package com.dalvavel.concepts.objects.compose.model

sealed class PriceDisplay(open val showAsButton: Boolean) {

    data class Icon(val icon: Int, override val showAsButton: Boolean) : PriceDisplay(showAsButton)

    data class Text(val text: String, override val showAsButton: Boolean) :
        PriceDisplay(showAsButton)
}
