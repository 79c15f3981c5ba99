/*
 * Holds a background, foreground and border color, given separately or as one shared color, and
 * derives from them whether the background counts as light and a subdued text color.
 */
package com.dalvavel.concepts.common.view

import android.content.res.ColorStateList
import com.dalvavel.concepts.extensions.alpha
import com.dalvavel.concepts.extensions.lightColor

data class TintColors(
    val backgroundColor: Int = 0,
    val foregroundColor: Int = 0,
    val borderColor: Int = 0
) {
    constructor(sameColor: Int) : this(sameColor, sameColor, sameColor)

    val lightBackgroundColor: Boolean get() = backgroundColor.lightColor()
    val subduedTextColor: Int get() = foregroundColor.alpha(127)
    /**
     * Unselected views get the subdued color and selected ones the full foreground color.
     */
    fun foregroundSelectedState(): ColorStateList {
        return ColorStateList(
            arrayOf(intArrayOf(-android.R.attr.state_selected), intArrayOf(android.R.attr.state_selected)),
            intArrayOf(subduedTextColor, foregroundColor)
        )
    }
}
