/*
 * Shared styling helpers for overlay panels. Two container extensions set clipping, elevation and
 * touch handling. tintOverlay recolors an overlay's root, close button, tab bar and any extra
 * tintables from one background and foreground color pair.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageButton
import com.google.android.material.tabs.TabLayout
import com.dalvavel.concepts.common.R
import com.dalvavel.concepts.drawable.OverlayBackground
import com.dalvavel.concepts.drawable.OverlayForeground
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.extensions.setTintColor

/**
 * clipToOutline only takes effect when the background supplies an outline; the elevation comes
 * from a shared dimension resource.
 */
fun ViewGroup.styleOverlay() {
    clipChildren = true
    clipToOutline = true

    elevation = resources.getDimension(R.dimen.overlay_elevation)
}

/**
 * Being clickable but not focusable lets the container consume taps that would otherwise reach
 * views behind it, without taking keyboard focus.
 */
fun ViewGroup.backgroundConsumesTouches() {
    isClickable = true
    isFocusable = false
    isFocusableInTouchMode = false
}

/**
 * Each view argument is nullable and skipped when null, so overlays without a close button or tab
 * bar can use the same call.
 */
fun tintOverlay(
    context: Context,
    backgroundColor: Int,
    foregroundColor: Int,
    root: ViewGroup?,
    closeButton: ImageButton?,
    tabBar: TabLayout?,
    colorStates: ColorStates? = null,
    tintables: List<Tintable> = emptyList(),
    isMoveable: Boolean = false,
    isResizeable: Boolean = false
) {
    // The flag is derived from the foreground color and passed negated to the root drawables,
    // while the close button ripple and tab colors get it as is.
    val isLightBackground = foregroundColor.lightColor()
    root?.background = OverlayBackground(context, !isLightBackground)
    root?.foreground = OverlayForeground(
        context, !isLightBackground, isMoveable, isResizeable
    )
    closeButton?.setTintColor(foregroundColor)
    closeButton?.tintRippleBackgroundBorderless(isLightBackground)
    tabBar?.run {
        // Tab text colors change only when colorStates is supplied; the indicator is always set to
        // the foreground color.
        if (colorStates != null) setTabTextColors(colorStates.tabColors(isLightBackground))
        setSelectedTabIndicatorColor(foregroundColor)
    }
    // Tintables receive both raw colors rather than the derived flag.
    tintables.forEach { it.tintContent(backgroundColor, foregroundColor) }
}
