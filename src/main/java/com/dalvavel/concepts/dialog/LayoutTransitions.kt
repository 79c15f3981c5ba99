package com.dalvavel.concepts.dialog

import android.animation.LayoutTransition

/**
 * A layout transition that also animates size changes, so a dialog grows and shrinks smoothly.
 */
fun changingLayoutTransition() = LayoutTransition().apply {
    enableTransitionType(LayoutTransition.CHANGING)
}
