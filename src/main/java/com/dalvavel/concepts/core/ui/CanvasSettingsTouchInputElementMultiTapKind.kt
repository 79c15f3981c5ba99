/*
 * Codes finger counts for multi-tap gestures, from 0 for two fingers to 2 for four.
 */
package com.dalvavel.concepts.core.ui

enum class CanvasSettingsTouchInputElementMultiTapKind(val value: Int) {
    TwoFinger(0),
    ThreeFinger(1),
    FourFinger(2),
}
