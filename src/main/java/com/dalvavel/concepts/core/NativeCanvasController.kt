package com.dalvavel.concepts.core

/**
 * Root controller that hands out the sub-controllers. Each one is fetched from native code on
 * first request and kept in the fields below.
 */
class NativeCanvasController : NativeObject(), CanvasController {

	// Sub-controllers are fetched from native code on first use and cached
	private var backgroundController: CanvasBackgroundController? = null
	private var commandController: CanvasCommandController? = null
	private var documentController: CanvasDocumentController? = null
	private var exportController: CanvasExportController? = null
	private var inputController: CanvasInputController? = null
	private var interfaceController: CanvasInterfaceController? = null
	private var pickerController: CanvasPickerController? = null
	private var rendererController: CanvasRendererController? = null
	private var resourcesController: CanvasResourcesController? = null
	private var selectionController: CanvasSelectionController? = null
	private var testController: CanvasTestController? = null
	private var undoController: CanvasUndoController? = null
	private var workspaceController: CanvasWorkspaceController? = null

	/**
	 * Invalidates this object first, then each cached sub-controller. Sub-controllers that were
	 * never requested are still null and are skipped. The fields keep their references afterwards.
	 */
	override fun invalidate() {
		super.invalidate()
		backgroundController?.invalidate()
		commandController?.invalidate()
		documentController?.invalidate()
		exportController?.invalidate()
		inputController?.invalidate()
		interfaceController?.invalidate()
		pickerController?.invalidate()
		rendererController?.invalidate()
		resourcesController?.invalidate()
		selectionController?.invalidate()
		testController?.invalidate()
		undoController?.invalidate()
		workspaceController?.invalidate()
	}

	/**
	 * Goes through callNativeFast and is never cached, so every call asks native code for the
	 * current mode.
	 */
	override fun getInteractionMode(): InteractionMode = callNativeFast { it.getInteractionModeImpl() }

	/**
	 * Lazy fetch: the first call asks native code and stores the result, and later calls return
	 * that stored instance without a native call. Every getter below follows the same pattern.
	 */
	override fun getBackgroundController(): CanvasBackgroundController {
		if (backgroundController == null) {
			backgroundController = callNative { it.getBackgroundControllerImpl() }
		}
		// The !! throws if the native call handed back null despite the non-null return type.
		return backgroundController!!
	}

	override fun getCommandController(): CanvasCommandController {
		if (commandController == null) {
			commandController = callNative { it.getCommandControllerImpl() }
		}
		return commandController!!
	}

	override fun getDocumentController(): CanvasDocumentController {
		if (documentController == null) {
			documentController = callNative { it.getDocumentControllerImpl() }
		}
		return documentController!!
	}

	override fun getExportController(): CanvasExportController {
		if (exportController == null) {
			exportController = callNative { it.getExportControllerImpl() }
		}
		return exportController!!
	}

	override fun getInputController(): CanvasInputController {
		if (inputController == null) {
			inputController = callNative { it.getInputControllerImpl() }
		}
		return inputController!!
	}

	override fun getInterfaceController(): CanvasInterfaceController {
		if (interfaceController == null) {
			interfaceController = callNative { it.getInterfaceControllerImpl() }
		}
		return interfaceController!!
	}

	override fun getPickerController(): CanvasPickerController {
		if (pickerController == null) {
			pickerController = callNative { it.getPickerControllerImpl() }
		}
		return pickerController!!
	}

	override fun getRendererController(): CanvasRendererController {
		if (rendererController == null) {
			rendererController = callNative { it.getRendererControllerImpl() }
		}
		return rendererController!!
	}

	override fun getResourcesController(): CanvasResourcesController {
		if (resourcesController == null) {
			resourcesController = callNative { it.getResourcesControllerImpl() }
		}
		return resourcesController!!
	}

	override fun getSelectionController(): CanvasSelectionController {
		if (selectionController == null) {
			selectionController = callNative { it.getSelectionControllerImpl() }
		}
		return selectionController!!
	}

	/**
	 * Fetched and cached like the others, so invalidate() covers it too once it has been
	 * requested.
	 */
	override fun getTestController(): CanvasTestController {
		if (testController == null) {
			testController = callNative { it.getTestControllerImpl() }
		}
		return testController!!
	}

	override fun getUndoController(): CanvasUndoController {
		if (undoController == null) {
			undoController = callNative { it.getUndoControllerImpl() }
		}
		return undoController!!
	}

	override fun getWorkspaceController(): CanvasWorkspaceController {
		if (workspaceController == null) {
			workspaceController = callNative { it.getWorkspaceControllerImpl() }
		}
		return workspaceController!!
	}

	private external fun getBackgroundControllerImpl(): CanvasBackgroundController

	private external fun getCommandControllerImpl(): CanvasCommandController

	private external fun getDocumentControllerImpl(): CanvasDocumentController

	private external fun getExportControllerImpl(): CanvasExportController

	private external fun getInputControllerImpl(): CanvasInputController

	private external fun getInteractionModeImpl(): InteractionMode

	private external fun getInterfaceControllerImpl(): CanvasInterfaceController

	private external fun getPickerControllerImpl(): CanvasPickerController

	private external fun getRendererControllerImpl(): CanvasRendererController

	private external fun getResourcesControllerImpl(): CanvasResourcesController

	private external fun getSelectionControllerImpl(): CanvasSelectionController

	private external fun getTestControllerImpl(): CanvasTestController

	private external fun getUndoControllerImpl(): CanvasUndoController

	private external fun getWorkspaceControllerImpl(): CanvasWorkspaceController
}
