/*
 * Commands a presets panel takes from its controller: preset values and selection, the slider
 * handle, markers and movement, and which preset is in text entry mode.
 */
package com.dalvavel.concepts.toolwheel.brushoptions.view

interface ToolBrushOptionsPresetsView {
    fun setPresetValues(values: List<String>)
    fun setPresetValue(index: Int, value: String)
    fun setPresetSelected(index: Int?)
    fun setSliderPosition(percent: Float?)
    fun setSliderMarkers(percentages: List<Float>)
    fun showPresetInTextEntryMode(index: Int)
    fun clearPresetInTextEntryMode()
    fun startSliderMove()
    fun endSliderMove()
    fun moveSliderBy(percentageBy: Float)
}
