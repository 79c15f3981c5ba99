/*
 * Keys that ColorStates passes to ColorLoader.loadColor; most come as light and dark pairs, while
 * Buy, Offer, Warning, Danger and InputHighlight serve both themes.
 */
package com.dalvavel.concepts.view.extensions

enum class ColorName {
    OverlayBackgroundLight,
    OverlayBackgroundDark,
    SecondardBackgroundLight,
    SecondardBackgroundDark,
    DarkModeSelected,
    DarkModeUnselected,
    DarkModeDisabled,
    DarkModeTabUnselected,
    LightModeSelected,
    LightModeUnselected,
    LightModeDisabled,
    LightModeTabUnselected,
    DarkModePlaceholder,
    LightModePlaceholder,
    Buy,
    BuyOneOffLight,
    BuyOneOffDark,
    Offer,
    Warning,
    Danger,
    InputHighlight
}
