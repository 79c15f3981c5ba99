/*
 * Holds what a canvas tool pop-up shows: flags for the back, set-scale and filters buttons, plus
 * optional rotation, scaling and picker settings.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.PickerMode

data class CanvasToolPopUpElementState constructor(
    val showBackButton: Boolean,
    val rotationMode: ToolPopUpRotationMode? = null,
    val scalingMode: ToolPopUpScalingMode? = null,
    val showSetScaleButton: Boolean,
    val showFiltersButton: Boolean,
    val pickerMode: PickerMode? = null,
    val includePartialItems: Boolean? = null,
    val includeLockedItems: Boolean? = null,
    val includeAllLayers: Boolean? = null,
    val includeEraserStrokes: Boolean? = null,
    val ignoreAlpha: Boolean? = null,
)
