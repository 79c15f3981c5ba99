package com.dalvavel.concepts.controls.archive

import com.dalvavel.concepts.toolwheel.ToolMode

/** The archived positions of all of the controls. */
data class ControlsPositions(
    val version: Int,
    val toolWheelPosition: ToolWheelPosition,
    val toolBarPosition: ToolBarPosition?,
    val toolMode: ToolMode?,
    val colorPalette: ColorPalette?,
    val mode: ControlsMode,
    val layersPosition: LayersPosition,
    val precisionPosition: PrecisionPosition?
) {
    /**
     * defaultControlsPositions always stamps this value into the version field.
     */
    companion object {
        /** The version number for the current version. */
        const val Version: Int = 5
    }
}
