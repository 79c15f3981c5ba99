package com.dalvavel.concepts.precision

/**
 * Callbacks for the snapping options popup: each while-drawing and while-editing option toggled,
 * the info button and closing.
 */
interface SnapOptionsListener {

    fun snapToGrid()

    fun alignToGrid()

    fun allowTraceback()

    fun allowTurns()

    fun autocomplete()

    fun activeLayerDrawing()

    fun snapToGridEditing()

    fun keyPointsEditing()

    fun activeLayerEditing()

    fun snapOptionsInfoTapped()

    fun closeSnapOptions()
}
