/*
 * Two-finger gesture settings; the two snap flags default to null, so they may be left unset.
 */
package com.dalvavel.concepts.core.ui

data class CanvasSettingsTouchInputElementTwoFingers(
    val canvasZoom: Boolean,
    val canvasZoomSnap: Boolean? = null,
    val canvasRotation: Boolean,
    val canvasRotationSnap: Boolean? = null
)
