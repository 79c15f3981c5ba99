/*
 * Holds the tap-and-hold touch settings as one immutable value: the long-press behavior, the last
 * picker mode, an activation-time slider and two selection flags.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.LongPressBehavior
import com.dalvavel.concepts.core.PickerMode

data class CanvasSettingsTouchInputElementTapAndHold(
    val behavior: LongPressBehavior,
    val lastUsedPickerMode: PickerMode,
    val activationTime: SliderValue,
    val highlightSelection: Boolean,
    val dragAndDropSelections: Boolean
)
