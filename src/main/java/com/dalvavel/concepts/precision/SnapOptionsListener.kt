package com.dalvavel.concepts.precision

/**
 * Callbacks for the snap option toggles, the info button and closing.
 */
interface SnapOptionsListener {

    fun snapToGrid()

    fun alignToGrid()

    fun allowTurns()

    fun allowTraceback()

    fun autocomplete()

    fun snapToGridEditing()

    fun keyPointsEditing()

    fun activeLayerDrawing()

    fun activeLayerEditing()

    fun closeSnapOptions()

    fun snapOptionsInfoTapped()
}
