/*
 * Starts idle with no tool pop-up, no selection and the colour picker closed; the drop-target flag
 * stays null until one is set.
 */
package com.dalvavel.concepts.presenter

import com.dalvavel.concepts.core.InteractionMode
import com.dalvavel.concepts.core.ui.CanvasToolPopUpElementState

/**
 * The selection state SelectionPresenter keeps between canvas events.
 */
class SelectionModel {
    var interactionMode: InteractionMode = InteractionMode.Idle
    var toolPopUpState: CanvasToolPopUpElementState? = null
    var hasSelection: Boolean = false
    var colorPickerOpen: Boolean = false
    var dropTargetIsNewSelection: Boolean? = null
}
