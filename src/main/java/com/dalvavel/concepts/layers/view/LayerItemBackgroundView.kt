/*
 * Adds a highlighted flag to a plain View and exposes it as R.attr.state_highlighted in the
 * drawable state, so state-list backgrounds such as LayerItemBackground can react to it.
 */
package com.dalvavel.concepts.layers.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.dalvavel.concepts.layers.R

/**
 * View that supports a highlighted drawable state as well as selected
 */
class LayerItemBackgroundView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {

    var highlighted: Boolean? = null
        set(value) {
            // The drawable state is rebuilt only on a real change; null and false both leave the
            // state off.
            if (field != value) {
                field = value
                refreshDrawableState()
            }
        }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved so the highlighted state can be merged in.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (highlighted == true) {
            mergeDrawableStates(drawableState, STATE_HIGHLIGHTED)
        }
        return drawableState
    }

    companion object {
        private val STATE_HIGHLIGHTED = intArrayOf(R.attr.state_highlighted)
    }
}
