/*
 * Holds the finger action kind plus a thickness slider that may be null.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.FingerActionKind

data class CanvasSettingsTouchInputElementFingerAction(
    val kind: FingerActionKind,
    val thickness: SliderValue? = null,
)
