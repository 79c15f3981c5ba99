/*
 * Callbacks a presets view sends upward: preset taps, text entry requests and typed values, plus
 * the slider changes it inherits.
 */
package com.dalvavel.concepts.toolwheel.brushoptions.view

import com.dalvavel.concepts.common.view.SliderView

interface BrushOptionsPresetListener : SliderView.ChangeListener {
    fun presetActivated(presetIndex: Int)
    fun presetInTextEntryMode(presetIndex: Int)
    fun presetValueEntered(presetIndex: Int, rawValue: String)
}
