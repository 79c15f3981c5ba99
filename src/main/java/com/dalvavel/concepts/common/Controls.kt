/*
 * Bundles the layout data of every control (tool wheel, bar, mode, palette, visibility mode,
 * layers, precision) into one value.
 */
package com.dalvavel.concepts.common

data class Controls(
    val toolWheel: LayoutData.ToolWheel,
    val toolBar: LayoutData.ToolBar,
    val toolMode: LayoutData.ToolMode,
    val colorPalette: LayoutData.ColorPalette,
    val visibilityMode: LayoutData.ToolsVisibilityMode,
    val layers: LayoutData.Layers,
    val precision: LayoutData.Precision
)
