/*
 * Shows a bottom bar in the border color while the host is selected, and is transparent otherwise.
 * Bar height changes go to the selected-state drawable.
 */
package com.dalvavel.concepts.drawable

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import androidx.annotation.ColorInt

internal class ToggleBackground(
    @ColorInt borderColor: Int
) : StateListDrawable() {

    private val toggleDrawable = ToggleBackgroundSelectedDrawable(borderColor)

    init {
        // The first matching state wins, and an empty state set matches everything, so the
        // selected entry must be added before the fallback.
        addState(intArrayOf(android.R.attr.state_selected), toggleDrawable)
        addState(intArrayOf(), ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * The bar drawable is kept as a field so that height changes reach it even while it isn't the
     * current state.
     */
    fun setBarHeight(height: Int) = toggleDrawable.setBarHeight(height)

}
