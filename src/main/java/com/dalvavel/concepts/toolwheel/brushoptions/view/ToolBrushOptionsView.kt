/*
 * Updates a brush options view: smoothing, opacity and width as text, the active option, and which
 * options are enabled.
 */
package com.dalvavel.concepts.toolwheel.brushoptions.view

import com.dalvavel.concepts.brushoptions.BrushOption

interface ToolBrushOptionsView {
    fun setStrokeSmoothing(smoothing: String)
    fun setStrokeOpacity(opacity: String)
    fun setStrokeWidth(width: String)
    fun setActiveOption(brushOption: BrushOption)
    fun setOptionsStates(sizeEnabled: Boolean, opacityEnabled: Boolean, smoothingEnabled: Boolean)
}
