/*
 * Groups a tool's optional color, thickness, opacity and smoothness properties, each defaulting to
 * null when omitted.
 */
package com.dalvavel.concepts.core

data class ToolPropertySet(
    val colorProperty: ToolColorProperty? = null,
    val thicknessProperty: ToolSliderProperty? = null,
    val opacityProperty: ToolSliderProperty? = null,
    val smoothnessProperty: ToolSliderProperty? = null,
)
