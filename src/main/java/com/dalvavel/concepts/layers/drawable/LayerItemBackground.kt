/*
 * Builds the background for a layer row as a StateListDrawable keyed on the highlighted and
 * selected states. Each entry is a LayerItemBackgroundDrawable sharing the same tint and border
 * colors. LayerItemBackgroundView supplies the highlighted state that drives it.
 */
package com.dalvavel.concepts.layers.drawable

import android.content.Context
import android.graphics.drawable.StateListDrawable

import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.layers.R

object LayerItemBackground {

    fun create(context: Context, tintColors: TintColors): StateListDrawable {
        // StateListDrawable uses the first entry whose required states are all present, so the
        // entries run from most to least specific.
        return StateListDrawable().apply {
            // A row that is both highlighted and selected matches here; if the highlighted-only
            // entry came first, it would claim this row.
            addState(
                intArrayOf(
                    R.attr.state_highlighted,
                    android.R.attr.state_selected
                ),
                LayerItemBackgroundDrawable(
                    context,
                    tintColor = tintColors.backgroundColor,
                    borderColor = tintColors.borderColor,
                    selected = true,
                    highlighted = true
                )
            )
            addState(
                intArrayOf(
                    R.attr.state_highlighted
                ),
                LayerItemBackgroundDrawable(
                    context,
                    tintColor = tintColors.backgroundColor,
                    borderColor = tintColors.borderColor,
                    selected = false,
                    highlighted = true
                )
            )
            addState(
                intArrayOf(
                    android.R.attr.state_selected
                ),
                LayerItemBackgroundDrawable(
                    context,
                    tintColor = tintColors.backgroundColor,
                    borderColor = tintColors.borderColor,
                    selected = true,
                    highlighted = false
                )
            )
            // An empty state set matches every row, so this fallback must stay last.
            addState(
                intArrayOf(),
                LayerItemBackgroundDrawable(
                    context,
                    tintColor = tintColors.backgroundColor,
                    borderColor = tintColors.borderColor,
                    selected = false,
                    highlighted = false
                )
            )
        }
    }
}
