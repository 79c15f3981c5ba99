/*
 * Records which option is bound to two-, three- and four-finger taps. Every field is required.
 */
package com.dalvavel.concepts.core.ui

data class CanvasSettingsTouchInputElementMultiTap(
    val twoFingerTap: CanvasSettingsTouchInputElementMultiTapOption,
    val threeFingerTap: CanvasSettingsTouchInputElementMultiTapOption,
    val fourFingerTap: CanvasSettingsTouchInputElementMultiTapOption,
)
