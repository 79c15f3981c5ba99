/*
 * Bundles a full stylus settings snapshot: the pressure range, preferences, per-button auxiliary
 * actions and the eraser action.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.AuxiliaryButtonKind
import java.util.EnumMap

/**
 * EnumMap iterates its keys in AuxiliaryButtonKind declaration order.
 */
data class CanvasSettingsStylusElementState(
    val pressureResponse: CanvasSettingsStylusElementPressureResponse,
    val preferences: CanvasSettingsStylusElementPreferences,
    val auxiliaryActions: EnumMap<AuxiliaryButtonKind, CanvasSettingsStylusElementAuxiliaryAction>,
    val eraserAction: CanvasSettingsStylusElementEraserAction,
)
