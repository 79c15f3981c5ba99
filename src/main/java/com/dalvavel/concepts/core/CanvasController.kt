package com.dalvavel.concepts.core

/**
 * Holds every sub-controller. Calling invalidate here invalidates all of them, so code that kept a
 * sub-controller reference must obtain it again from this controller.
 */
interface CanvasController {
    /** Whether this controller is ready / needed on this canvas. */
    val isValid: Boolean
    /**
     * Invalidates this canvas controller and all of its sub-controllers.
     */
    fun invalidate()
    /** Interface for accessing and modifying the background of the canvas. */
    val backgroundController: CanvasBackgroundController
    /** Interface for accessing and modifying the commands of the canvas. */
    val commandController: CanvasCommandController
    /** Current interaction mode, used for adjusting the UI. */
    val interactionMode: InteractionMode
    /** Interface for accessing and modifying current drawing. */
    val documentController: CanvasDocumentController
    /**
     * Gives access to exporting the selection; see CanvasExportController.
     */
    val exportController: CanvasExportController
    /** Interface for handling inputs for the canvas. */
    val inputController: CanvasInputController
    /** Interface for handling canvas-provided UI. */
    val interfaceController: CanvasInterfaceController
    /** Interface for handling canvas-provided picker UI. */
    val pickerController: CanvasPickerController
    /** Interface for handling canvas-provided renderer UI. */
    val rendererController: CanvasRendererController
    /** Interface for handling canvas resources. */
    val resourcesController: CanvasResourcesController
    /** Interface for handling canvas selection. */
    val selectionController: CanvasSelectionController
    /** Interface for performing canvas tests. */
    val testController: CanvasTestController
    /** Interface for handling undo. */
    val undoController: CanvasUndoController
    /** Interface for handling the workspace. */
    val workspaceController: CanvasWorkspaceController
    /** Engine debug actions; null when the engine offers none. */
    val debugController: CanvasDebugController?
}
