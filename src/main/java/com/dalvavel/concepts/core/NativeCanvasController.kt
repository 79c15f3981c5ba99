/*
 * Root native-backed canvas controller that hands out typed sub-controllers (background, commands,
 * document, input, undo and others) and the current interaction mode. Thirteen sub-controllers are
 * fetched lazily through callNative from private external getters and kept in nullable cache
 * fields, so repeated reads return the same object. invalidate() ties their lifetimes together:
 * invalidating this controller also invalidates every cached sub-controller. The debug controller
 * is the exception, since it is fetched on every read, may be null, and is neither cached nor
 * invalidated here.
 */
package com.dalvavel.concepts.core

class NativeCanvasController : NativeObject(), CanvasController {

	// Sub-controllers are fetched from native code on first use and cached
	private var backgroundControllerCache: CanvasBackgroundController? = null
	private var commandControllerCache: CanvasCommandController? = null
	private var documentControllerCache: CanvasDocumentController? = null
	private var exportControllerCache: CanvasExportController? = null
	private var inputControllerCache: CanvasInputController? = null
	private var interfaceControllerCache: CanvasInterfaceController? = null
	private var pickerControllerCache: CanvasPickerController? = null
	private var rendererControllerCache: CanvasRendererController? = null
	private var resourcesControllerCache: CanvasResourcesController? = null
	private var selectionControllerCache: CanvasSelectionController? = null
	private var testControllerCache: CanvasTestController? = null
	private var undoControllerCache: CanvasUndoController? = null
	private var workspaceControllerCache: CanvasWorkspaceController? = null

	/**
	 * Invalidates this object through super first, then each sub-controller fetched so far; a
	 * cache that is still null because its getter was never read is skipped by the safe call. The
	 * cache fields keep their references afterwards, so a later getter read returns the same, now
	 * invalidated, instance rather than fetching a new one.
	 */
	override fun invalidate() {
		super.invalidate()
		backgroundControllerCache?.invalidate()
		commandControllerCache?.invalidate()
		documentControllerCache?.invalidate()
		exportControllerCache?.invalidate()
		inputControllerCache?.invalidate()
		interfaceControllerCache?.invalidate()
		pickerControllerCache?.invalidate()
		rendererControllerCache?.invalidate()
		resourcesControllerCache?.invalidate()
		selectionControllerCache?.invalidate()
		testControllerCache?.invalidate()
		undoControllerCache?.invalidate()
		workspaceControllerCache?.invalidate()
	}

	/**
	 * Not cached and read with callNativeFast instead of callNative, so each access asks native
	 * code again.
	 */
	override val interactionMode: InteractionMode get() = callNativeFast { it.getInteractionModeImpl() }

	/**
	 * Every cached getter below follows this pattern: on the first read the cache is null, the
	 * native getter runs once, and its result is stored; later reads skip native code and return
	 * the stored instance, which !! unwraps because the field was just set. For example, two reads
	 * of backgroundController make one getBackgroundControllerImpl call and return the same
	 * object.
	 */
	override val backgroundController: CanvasBackgroundController get() {
		if (backgroundControllerCache == null) {
			backgroundControllerCache = callNative { it.getBackgroundControllerImpl() }
		}
		return backgroundControllerCache!!
	}

	override val commandController: CanvasCommandController get() {
		if (commandControllerCache == null) {
			commandControllerCache = callNative { it.getCommandControllerImpl() }
		}
		return commandControllerCache!!
	}

	override val documentController: CanvasDocumentController get() {
		if (documentControllerCache == null) {
			documentControllerCache = callNative { it.getDocumentControllerImpl() }
		}
		return documentControllerCache!!
	}

	override val exportController: CanvasExportController get() {
		if (exportControllerCache == null) {
			exportControllerCache = callNative { it.getExportControllerImpl() }
		}
		return exportControllerCache!!
	}

	override val inputController: CanvasInputController get() {
		if (inputControllerCache == null) {
			inputControllerCache = callNative { it.getInputControllerImpl() }
		}
		return inputControllerCache!!
	}

	override val interfaceController: CanvasInterfaceController get() {
		if (interfaceControllerCache == null) {
			interfaceControllerCache = callNative { it.getInterfaceControllerImpl() }
		}
		return interfaceControllerCache!!
	}

	override val pickerController: CanvasPickerController get() {
		if (pickerControllerCache == null) {
			pickerControllerCache = callNative { it.getPickerControllerImpl() }
		}
		return pickerControllerCache!!
	}

	override val rendererController: CanvasRendererController get() {
		if (rendererControllerCache == null) {
			rendererControllerCache = callNative { it.getRendererControllerImpl() }
		}
		return rendererControllerCache!!
	}

	override val resourcesController: CanvasResourcesController get() {
		if (resourcesControllerCache == null) {
			resourcesControllerCache = callNative { it.getResourcesControllerImpl() }
		}
		return resourcesControllerCache!!
	}

	override val selectionController: CanvasSelectionController get() {
		if (selectionControllerCache == null) {
			selectionControllerCache = callNative { it.getSelectionControllerImpl() }
		}
		return selectionControllerCache!!
	}

	override val testController: CanvasTestController get() {
		if (testControllerCache == null) {
			testControllerCache = callNative { it.getTestControllerImpl() }
		}
		return testControllerCache!!
	}

	override val undoController: CanvasUndoController get() {
		if (undoControllerCache == null) {
			undoControllerCache = callNative { it.getUndoControllerImpl() }
		}
		return undoControllerCache!!
	}

	override val workspaceController: CanvasWorkspaceController get() {
		if (workspaceControllerCache == null) {
			workspaceControllerCache = callNative { it.getWorkspaceControllerImpl() }
		}
		return workspaceControllerCache!!
	}

	/**
	 * Unlike the getters above, this one has no cache: each read calls getDebugControllerImpl
	 * again and passes its nullable result straight through, so callers must handle null on every
	 * read.
	 */
	override val debugController: CanvasDebugController? get() = callNative { it.getDebugControllerImpl() }

	/**
	 * The only nullable native getter; the others are declared non-null, matching the non-null
	 * properties they back.
	 */
	private external fun getDebugControllerImpl(): CanvasDebugController?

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
