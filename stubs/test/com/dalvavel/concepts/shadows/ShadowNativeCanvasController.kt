// Stands in for the native engine (libCore): a NativeCanvasController hands out each of its live
// sub-controllers once, all sharing the canvas's state.
package com.dalvavel.concepts.shadows

import com.dalvavel.concepts.core.CanvasBackgroundController
import com.dalvavel.concepts.core.CanvasCommandController
import com.dalvavel.concepts.core.CanvasDocumentController
import com.dalvavel.concepts.core.CanvasExportController
import com.dalvavel.concepts.core.CanvasInputController
import com.dalvavel.concepts.core.CanvasInterfaceController
import com.dalvavel.concepts.core.CanvasPickerController
import com.dalvavel.concepts.core.CanvasRendererController
import com.dalvavel.concepts.core.CanvasResourcesController
import com.dalvavel.concepts.core.CanvasSelectionController
import com.dalvavel.concepts.core.CanvasTestController
import com.dalvavel.concepts.core.CanvasUndoController
import com.dalvavel.concepts.core.CanvasWorkspaceController
import com.dalvavel.concepts.core.InteractionMode
import com.dalvavel.concepts.core.NativeCanvasBackgroundController
import com.dalvavel.concepts.core.NativeCanvasCommandController
import com.dalvavel.concepts.core.NativeCanvasController
import com.dalvavel.concepts.core.NativeCanvasDocumentController
import com.dalvavel.concepts.core.NativeCanvasExportController
import com.dalvavel.concepts.core.NativeCanvasInputController
import com.dalvavel.concepts.core.NativeCanvasInterfaceController
import com.dalvavel.concepts.core.NativeCanvasPickerController
import com.dalvavel.concepts.core.NativeCanvasRendererController
import com.dalvavel.concepts.core.NativeCanvasResourcesController
import com.dalvavel.concepts.core.NativeCanvasSelectionController
import com.dalvavel.concepts.core.NativeCanvasTestController
import com.dalvavel.concepts.core.NativeCanvasUndoController
import com.dalvavel.concepts.core.NativeCanvasWorkspaceController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(NativeCanvasController::class)
class ShadowNativeCanvasController {

    lateinit var model: CanvasModel

    private val background by lazy { live<NativeCanvasBackgroundController, ShadowNativeCanvasBackgroundController>(NativeCanvasBackgroundController()) { model = this@ShadowNativeCanvasController.model } }
    private val command by lazy { live<NativeCanvasCommandController, ShadowNativeCanvasCommandController>(NativeCanvasCommandController()) { model = this@ShadowNativeCanvasController.model } }
    private val document by lazy { live<NativeCanvasDocumentController, ShadowNativeCanvasDocumentController>(NativeCanvasDocumentController()) { model = this@ShadowNativeCanvasController.model } }
    private val input by lazy { live<NativeCanvasInputController, ShadowNativeCanvasInputController>(NativeCanvasInputController()) { model = this@ShadowNativeCanvasController.model } }
    private val undo by lazy { live<NativeCanvasUndoController, ShadowNativeCanvasUndoController>(NativeCanvasUndoController()) { model = this@ShadowNativeCanvasController.model } }
    private val workspace by lazy { live<NativeCanvasWorkspaceController, ShadowNativeCanvasWorkspaceController>(NativeCanvasWorkspaceController()) { model = this@ShadowNativeCanvasController.model } }
    private val export by lazy { live<NativeCanvasExportController, ShadowNativeCanvasExportController>(NativeCanvasExportController()) { model = this@ShadowNativeCanvasController.model } }
    private val interfaceController by lazy { live<NativeCanvasInterfaceController, ShadowNativeCanvasInterfaceController>(NativeCanvasInterfaceController()) { model = this@ShadowNativeCanvasController.model } }
    private val picker by lazy { live<NativeCanvasPickerController, ShadowNativeCanvasPickerController>(NativeCanvasPickerController()) { model = this@ShadowNativeCanvasController.model; model.picker = this } }
    private val renderer by lazy { live(NativeCanvasRendererController()) }
    private val resources by lazy { live<NativeCanvasResourcesController, ShadowNativeCanvasResourcesController>(NativeCanvasResourcesController()) { model = this@ShadowNativeCanvasController.model } }
    private val selection by lazy { live<NativeCanvasSelectionController, ShadowNativeCanvasSelectionController>(NativeCanvasSelectionController()) { model = this@ShadowNativeCanvasController.model } }
    private val test by lazy { live(NativeCanvasTestController()) }

    @Implementation
    fun getInteractionModeImpl() = InteractionMode.Idle

    @Implementation
    fun getBackgroundControllerImpl(): CanvasBackgroundController = background

    @Implementation
    fun getCommandControllerImpl(): CanvasCommandController = command

    @Implementation
    fun getDocumentControllerImpl(): CanvasDocumentController = document

    @Implementation
    fun getExportControllerImpl(): CanvasExportController = export

    @Implementation
    fun getInputControllerImpl(): CanvasInputController = input

    @Implementation
    fun getInterfaceControllerImpl(): CanvasInterfaceController = interfaceController

    @Implementation
    fun getPickerControllerImpl(): CanvasPickerController = picker

    @Implementation
    fun getRendererControllerImpl(): CanvasRendererController = renderer

    @Implementation
    fun getResourcesControllerImpl(): CanvasResourcesController = resources

    @Implementation
    fun getSelectionControllerImpl(): CanvasSelectionController = selection

    @Implementation
    fun getTestControllerImpl(): CanvasTestController = test

    @Implementation
    fun getUndoControllerImpl(): CanvasUndoController = undo

    @Implementation
    fun getWorkspaceControllerImpl(): CanvasWorkspaceController = workspace
}
