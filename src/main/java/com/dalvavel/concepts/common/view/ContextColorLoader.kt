/*
 * Turns each ColorName into a color resource and returns that color from the given context, so the
 * context's theme and configuration decide the final value. The when is an expression, so every
 * ColorName needs a branch here, and a new name will not compile until it is mapped.
 */
package com.dalvavel.concepts.common.view

import android.content.Context
import com.dalvavel.concepts.common.R
import com.dalvavel.concepts.view.extensions.ColorLoader
import com.dalvavel.concepts.view.extensions.ColorName

/**
 * A class to load colors from a [Context].
 *
 * @param context the context from which to load colors.
 */
class ContextColorLoader(private val context: Context) : ColorLoader {
    /**
     * Returns a packed ARGB color int, not a resource id.
     */
    override fun loadColor(colorName: ColorName) = context.getColor(
        when (colorName) {
            ColorName.OverlayBackgroundDark -> R.color.overlayBackgroundDark
            ColorName.OverlayBackgroundLight -> R.color.overlayBackgroundLight
            ColorName.SecondardBackgroundDark -> R.color.darkUISecondaryBackground
            ColorName.SecondardBackgroundLight -> R.color.lightUISecondaryBackground
            ColorName.Buy -> R.color.colored_button
            ColorName.Offer -> R.color.notification_highlight
            ColorName.Warning -> R.color.warning
            ColorName.Danger -> R.color.danger
            ColorName.LightModeDisabled -> R.color.light_disabled
            // dark_gray also backs DarkModeUnselected and DarkModeTabUnselected, so changing it
            // alters all three.
            ColorName.LightModeUnselected -> R.color.dark_gray
            ColorName.LightModeSelected -> R.color.black
            ColorName.LightModeTabUnselected -> R.color.light_tab_unselected
            ColorName.LightModePlaceholder -> R.color.light_placeholder_full
            ColorName.DarkModeDisabled -> R.color.darkish_gray
            ColorName.DarkModeUnselected -> R.color.dark_gray
            ColorName.DarkModeSelected -> R.color.white
            ColorName.DarkModeTabUnselected -> R.color.dark_gray
            ColorName.DarkModePlaceholder -> R.color.dark_placeholder_full
            ColorName.InputHighlight -> R.color.link_color
            // These reuse the background resources above instead of having colors of their own.
            ColorName.BuyOneOffLight -> R.color.lightUISecondaryBackground
            ColorName.BuyOneOffDark -> R.color.overlayBackgroundDark
        }
    )
}
