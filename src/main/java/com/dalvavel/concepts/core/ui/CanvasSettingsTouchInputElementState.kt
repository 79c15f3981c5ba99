/*
 * Groups the five touch-input settings sections into one immutable value; as a data class, its
 * equality and copy cover all five.
 */
package com.dalvavel.concepts.core.ui

data class CanvasSettingsTouchInputElementState(
    val fingerAction: CanvasSettingsTouchInputElementFingerAction,
    val twoFingers: CanvasSettingsTouchInputElementTwoFingers,
    val tapAndHold: CanvasSettingsTouchInputElementTapAndHold,
    val drawAndHold: CanvasSettingsTouchInputElementDrawAndHold,
    val multiTap: CanvasSettingsTouchInputElementMultiTap
)
