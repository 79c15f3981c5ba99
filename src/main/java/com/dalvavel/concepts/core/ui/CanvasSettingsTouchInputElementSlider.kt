/*
 * Codes the three touch input sliders, from 0 for finger thickness to 2.
 */
package com.dalvavel.concepts.core.ui

enum class CanvasSettingsTouchInputElementSlider(val value: Int) {
    FingerActionThickness(0),
    TapAndHoldActivationTime(1),
    DrawAndHoldActivationTime(2),
}
