/*
 * Picks one of two ripple drawables from a lightness flag and replaces the view's whole background
 * or foreground with it. The rect background turns black for a light background, while the other
 * two turn white for a light foreground.
 */
@file:JvmName("TintableKt")

package com.dalvavel.concepts.view

import android.view.View
import com.dalvavel.concepts.common.R

fun View.tintRippleBackgroundBorderless(lightForegroundColor: Boolean) {
    background = context.getDrawable(if (lightForegroundColor) R.drawable.button_ripple_white else R.drawable.button_ripple_black)
}

fun View.tintRippleBackground(lightBackgroundColor: Boolean) {
    background = context.getDrawable(if (lightBackgroundColor) R.drawable.button_ripple_rect_black else R.drawable.button_ripple_rect_white)
}

fun View.tintRippleForeground(lightForegroundColor: Boolean) {
    foreground = context.getDrawable(if (lightForegroundColor) R.drawable.button_ripple_rect_white else R.drawable.button_ripple_rect_black)
}
