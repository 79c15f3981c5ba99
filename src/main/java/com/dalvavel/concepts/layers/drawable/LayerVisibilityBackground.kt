/*
 * Builds the visibility button background as a two-entry StateListDrawable: the selected oval
 * first, then an unconditional fallback, both built from the same tint and border colors.
 */
package com.dalvavel.concepts.layers.drawable

import android.graphics.drawable.StateListDrawable

object LayerVisibilityBackground {

    fun create(tintColor: Int, borderColor: Int): StateListDrawable {
        return StateListDrawable().apply {
            addState(
                    intArrayOf(
                            android.R.attr.state_selected
                    ),
                    LayerItemVisibilityBackgroundDrawable(
                            tintColor = tintColor,
                            borderColor = borderColor,
                            selected = true
                    )
            )
            // An empty state set matches any state, so this entry must follow the selected one or
            // it would hide it.
            addState(
                    intArrayOf(),
                    LayerItemVisibilityBackgroundDrawable(
                            tintColor = tintColor,
                            borderColor = borderColor,
                            selected = false
                    )
            )
        }
    }
}
