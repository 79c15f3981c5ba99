/*
 * Maps editor enums to tool identifiers and settings. Eraser action kinds and tool identifiers
 * become string tool ids. Brush options become tool dimensions and are checked against a property
 * set. Two predicates mark certain multi-tap options and finger actions as unsupported. The
 * functions are independent: they share no state and need no call order.
 */
package com.dalvavel.concepts.utility

import com.dalvavel.concepts.brushes.builtInToolId
import com.dalvavel.concepts.brushoptions.BrushOption
import com.dalvavel.concepts.core.EraserActionKind
import com.dalvavel.concepts.core.FingerActionKind
import com.dalvavel.concepts.core.ToolDimension
import com.dalvavel.concepts.core.ToolIdentifier
import com.dalvavel.concepts.core.ToolPropertySet
import com.dalvavel.concepts.core.ToolType
import com.dalvavel.concepts.core.ui.CanvasSettingsTouchInputElementMultiTapOption

/**
 * Picks the ToolType that matches each eraser action, then looks up that type's built-in id.
 */
fun EraserActionKind.toolIdentifier(): String {
    val toolType = when (this) {
        EraserActionKind.Eraser -> ToolType.Eraser
        EraserActionKind.SoftEraser -> ToolType.SoftEraser
        EraserActionKind.Slice -> ToolType.Slice
        EraserActionKind.Nudge -> ToolType.Nudge
    }
    // The !! throws NullPointerException if builtInToolId yields null for the chosen type.
    return toolType.builtInToolId()!!
}

/**
 * True only for TogglePrecisionGuide and ToggleScreenRecording; the else branch sends every other
 * option to false.
 */
fun unsupportedMultiTapOption(option: CanvasSettingsTouchInputElementMultiTapOption): Boolean {
    return when (option) {
        CanvasSettingsTouchInputElementMultiTapOption.TogglePrecisionGuide,
        CanvasSettingsTouchInputElementMultiTapOption.ToggleScreenRecording -> true
        else -> false
    }
}

/**
 * Only LastTool counts as unsupported; any other finger action gives false.
 */
fun unsupportedFingerAction(fingerAction: FingerActionKind): Boolean {
    return when (fingerAction) {
        FingerActionKind.LastTool -> true
        else -> false
    }
}

/**
 * Null and None both give null, so callers can't tell them apart; each remaining option maps to
 * its own dimension.
 */
fun BrushOption?.toDimension(): ToolDimension? = when (this) {
    null, BrushOption.None -> null
    BrushOption.Size -> ToolDimension.Thickness
    BrushOption.Opacity -> ToolDimension.Opacity
    BrushOption.Smoothing -> ToolDimension.Smoothness
}

/**
 * None needs no property and so counts as available; each other option is available when its
 * matching property is non-null.
 */
fun ToolPropertySet.brushOptionAvailable(brushOption: BrushOption): Boolean {
    return when (brushOption) {
        BrushOption.None -> true
        BrushOption.Size -> thicknessProperty != null
        BrushOption.Opacity -> opacityProperty != null
        BrushOption.Smoothing -> smoothnessProperty != null
    }
}

/**
 * A present brush identifier wins and is uppercased through toString; otherwise the built-in id
 * for the type is used, which may be null.
 */
fun ToolIdentifier.toolId(): String? {
    return brushIdentifier?.toString()?.uppercase() ?: this.type.builtInToolId()
}
