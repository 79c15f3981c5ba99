/*
 * Loads the theme colors through ColorLoader during construction and builds ColorStateLists and
 * the StoreColors and OverlayColors bundles for the light and dark themes. Most public methods
 * just pick a prebuilt value by a theme flag; overlayColors returns a copy and switchThumbColors
 * builds a new list per call. Property initializers run in declaration order, so each derived list
 * or bundle must stay below the colors it reads, because if moved above them it would read 0. The
 * flag is not uniform: most methods take true for light, but textColors and tabColors take true
 * for dark.
 */
package com.dalvavel.concepts.view.extensions

import android.content.res.ColorStateList
import com.dalvavel.concepts.common.R

class ColorStates(colorLoader: ColorLoader) {

    private val lightOverlayBackground = colorLoader.loadColor(ColorName.OverlayBackgroundLight)

    private val darkOverlayBackground = colorLoader.loadColor(ColorName.OverlayBackgroundDark)

    private val lightSecondary = colorLoader.loadColor(ColorName.SecondardBackgroundLight)

    private val darkSecondary = colorLoader.loadColor(ColorName.SecondardBackgroundDark)

    private val lightModePlaceholder = colorLoader.loadColor(ColorName.LightModePlaceholder)
    private val darkModePlaceholder = colorLoader.loadColor(ColorName.DarkModePlaceholder)

    private val darkModeSelected = colorLoader.loadColor(ColorName.DarkModeSelected)
    private val darkModeUnselected = colorLoader.loadColor(ColorName.DarkModeUnselected)
    private val darkModeDisabled = colorLoader.loadColor(ColorName.DarkModeDisabled)
    private val darkModeTabUnselected = colorLoader.loadColor(ColorName.DarkModeTabUnselected)

    private val lightModeSelected = colorLoader.loadColor(ColorName.LightModeSelected)
    private val lightModeUnselected = colorLoader.loadColor(ColorName.LightModeUnselected)
    private val lightModeDisabled = colorLoader.loadColor(ColorName.LightModeDisabled)
    private val lightModeTabUnselected = colorLoader.loadColor(ColorName.LightModeTabUnselected)

    /**
     * Text lists switch on state_selected only; tab lists share the selected color but use the
     * tab-specific unselected one.
     */
    private val darkModeTextColors = createSelectedStateList(
        selected = darkModeSelected,
        unselected = darkModeUnselected
    )

    private val darkModeTabColors = createSelectedStateList(
        selected = darkModeSelected,
        unselected = darkModeTabUnselected
    )

    private val lightModeTextColors = createSelectedStateList(
        selected = lightModeSelected,
        unselected = lightModeUnselected
    )

    private val lightModeTabColors = createSelectedStateList(
        selected = lightModeSelected,
        unselected = lightModeTabUnselected
    )

    /**
     * Export lists add a third, disabled color to the selected and unselected text colors.
     */
    private val darkModeExportOptionColors = createEnabledSelectedStateList(
        enabledAndSelected = darkModeSelected,
        enabledNotSelected = darkModeUnselected,
        disabled = darkModeDisabled
    )

    private val lightModeExportOptionColors = createEnabledSelectedStateList(
        enabledAndSelected = lightModeSelected,
        enabledNotSelected = lightModeUnselected,
        disabled = lightModeDisabled
    )

    /**
     * Shares its colors with overlayColorsLight, and the tooltip inverts the theme, with the
     * secondary color behind it and the overlay background as its text.
     */
    private val storeColorsLight = StoreColors(
        background = lightOverlayBackground,
        secondary = lightSecondary,
        foreground = lightModeSelected,
        subdued = lightModeUnselected,
        subduedTab = lightModeTabUnselected,
        placeholder = lightModePlaceholder,
        buy = colorLoader.loadColor(ColorName.Buy),
        oneTimeBuy = colorLoader.loadColor(ColorName.BuyOneOffLight),
        offer = colorLoader.loadColor(ColorName.Offer),
        tooltipBackground = lightSecondary,
        tooltipForeground = lightOverlayBackground,
        iconFillForeground = lightModeSelected
    )

    /**
     * Unlike the light set, tooltip foreground and icon fill are fixed ARGB values rather than
     * loaded colors. subduedTab reuses the unselected color.
     */
    private val storeColorsDark = StoreColors(
        background = darkOverlayBackground,
        secondary = darkSecondary,
        foreground = darkModeSelected,
        subdued = darkModeUnselected,
        subduedTab = darkModeUnselected,
        placeholder = darkModePlaceholder,
        buy = colorLoader.loadColor(ColorName.Buy),
        oneTimeBuy = colorLoader.loadColor(ColorName.BuyOneOffDark),
        offer = colorLoader.loadColor(ColorName.Offer),
        tooltipBackground = darkSecondary,
        tooltipForeground = 0xFF363839.toInt(),
        iconFillForeground = 0xFFC3C9CC.toInt()
    )

    /**
     * Like the store set, but with canvas, warning, danger and input-highlight colors;
     * canvasBackground starts as the overlay background and can be swapped per call through
     * overlayColors.
     */
    private val overlayColorsLight = OverlayColors(
        background = lightOverlayBackground,
        secondary = lightSecondary,
        foreground = lightModeSelected,
        subdued = lightModeUnselected,
        subduedTab = lightModeTabUnselected,
        placeholder = lightModePlaceholder,
        buy = colorLoader.loadColor(ColorName.Buy),
        oneTimeBuy = colorLoader.loadColor(ColorName.BuyOneOffLight),
        offer = colorLoader.loadColor(ColorName.Offer),
        canvasBackground = lightOverlayBackground,
        warning = colorLoader.loadColor(ColorName.Warning),
        danger = colorLoader.loadColor(ColorName.Danger),
        inputHighlight = colorLoader.loadColor(ColorName.InputHighlight)
    )

    /**
     * As in storeColorsDark, subduedTab takes the ordinary unselected color rather than the dark
     * tab-unselected one.
     */
    private val overlayColorsDark = OverlayColors(
        background = darkOverlayBackground,
        secondary = darkSecondary,
        foreground = darkModeSelected,
        subdued = darkModeUnselected,
        subduedTab = darkModeUnselected,
        placeholder = darkModePlaceholder,
        buy = colorLoader.loadColor(ColorName.Buy),
        oneTimeBuy = colorLoader.loadColor(ColorName.BuyOneOffDark),
        offer = colorLoader.loadColor(ColorName.Offer),
        canvasBackground = darkOverlayBackground,
        warning = colorLoader.loadColor(ColorName.Warning),
        danger = colorLoader.loadColor(ColorName.Danger),
        inputHighlight = colorLoader.loadColor(ColorName.InputHighlight)
    )

    /**
     * The first value is the overlay background and the second is the selected foreground, both
     * for the same theme.
     */
    fun colorPair(lightMode: Boolean): Pair<Int, Int> =
        Pair(overlayBackgroundColor(lightMode), overlayForegroundColor(lightMode))

    fun overlayBackgroundColor(lightMode: Boolean): Int =
        if (lightMode) {
            lightOverlayBackground
        } else {
            darkOverlayBackground
        }

    /**
     * Returns a copy whose canvasBackground is canvasColor; null keeps the theme's overlay background.
     * The stored instances are never modified.
     */
    fun overlayColors(light: Boolean, canvasColor: Int? = null): OverlayColors =
        if (light) {
            overlayColorsLight.copy(canvasBackground = canvasColor ?: overlayColorsLight.canvasBackground)
        } else {
            overlayColorsDark.copy(canvasBackground = canvasColor ?: overlayColorsDark.canvasBackground)
        }

    fun storeColors(light: Boolean): StoreColors =
        if (light) {
            storeColorsLight
        } else {
            storeColorsDark
        }

    /**
     * This is the same color as the Selected text color, so overlay foreground and selected text
     * match.
     */
    fun overlayForegroundColor(lightMode: Boolean) =
        if (lightMode) {
            lightModeSelected
        } else {
            darkModeSelected
        }

    /**
     * Here true means dark, so textColors(true) returns the dark-mode list.
     */
    fun textColors(darkMode: Boolean) =
        if (darkMode) {
            darkModeTextColors
        } else {
            lightModeTextColors
        }

    fun tabColors(darkMode: Boolean) =
        if (darkMode) {
            darkModeTabColors
        } else {
            lightModeTabColors
        }

    /**
     * true returns settings_option_foreground_dark and false the light drawable; the result is a
     * resource id, not a color.
     */
    fun settingsCircleForeground(light: Boolean) =
        if (light) {
            R.drawable.settings_option_foreground_dark
        } else {
            R.drawable.settings_option_foreground_light
        }

    /**
     * Uses the dark-mode pair for every theme: disabled maps to darkModeUnselected and enabled to
     * darkModeSelected.
     */
    fun switchThumbColors(): ColorStateList {
        return createEnabledStateList(darkModeSelected, darkModeUnselected)
    }

    /**
     * Gives the same four colors that the text lists hold, but as one Int for a state known in
     * advance; the four branches cover every Boolean pair.
     */
    fun textColor(light: Boolean, selected: Boolean) = when {
        light && selected -> lightModeSelected
        light && !selected -> lightModeUnselected
        !light && selected -> darkModeSelected
        !light && !selected -> darkModeUnselected
        else -> error("Unhandled state")
    }

    fun exportOptionTextColor(light: Boolean): ColorStateList =
        if (light) {
            lightModeExportOptionColors
        } else {
            darkModeExportOptionColors
        }

    /**
     * Returns the tab-unselected color, not the Disabled color used inside the list from
     * exportOptionTextColor.
     */
    fun exportOptionDisabledColor(light: Boolean): Int =
        if (light) {
            lightModeTabUnselected
        } else {
            darkModeTabUnselected
        }

    /**
     * Whatever its parameter name, this checks only state_enabled; the first row, with the
     * negative attribute, matches views that are not enabled.
     */
    private fun createEnabledStateList(
        enabledAndSelected: Int,
        unselected: Int
    ) = ColorStateList(
        arrayOf(
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_enabled)
        ),
        intArrayOf(
            unselected,
            enabledAndSelected
        )
    )

    /**
     * A ColorStateList returns the color of the first matching row, and a negative attribute
     * matches when that state is off, so unselected views get the first entry and selected ones
     * the second.
     */
    private fun createSelectedStateList(
        selected: Int,
        unselected: Int
    ) = ColorStateList(
        arrayOf(
            intArrayOf(-android.R.attr.state_selected),
            intArrayOf(android.R.attr.state_selected)
        ),
        intArrayOf(
            unselected,
            selected
        )
    )

    /**
     * Rows are tried in order and the empty row matches anything. Enabled and selected gives
     * enabledAndSelected, enabled alone gives enabledNotSelected, and disabled gives disabled, but
     * disabled and selected still hits the first row.
     */
    private fun createEnabledSelectedStateList(
        enabledAndSelected: Int,
        enabledNotSelected: Int,
        disabled: Int
    ) = ColorStateList(
        arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf()
        ),
        intArrayOf(
            enabledAndSelected,
            enabledNotSelected,
            disabled
        )
    )
}
