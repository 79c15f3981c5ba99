// Stands in for the native engine (libCore): a canvas hands out each of its live UI elements once.
package com.dalvavel.concepts.shadows

import com.dalvavel.concepts.core.ui.CanvasContextMenuElement
import com.dalvavel.concepts.core.ui.CanvasExportElement
import com.dalvavel.concepts.core.ui.CanvasLayersElement
import com.dalvavel.concepts.core.ui.CanvasLibraryElement
import com.dalvavel.concepts.core.ui.CanvasPDFPickerElement
import com.dalvavel.concepts.core.ui.CanvasPrecisionElement
import com.dalvavel.concepts.core.ui.CanvasQuickClearElement
import com.dalvavel.concepts.core.ui.CanvasSelectionMenuElement
import com.dalvavel.concepts.core.ui.CanvasSettingsElement
import com.dalvavel.concepts.core.ui.CanvasStatusBarElement
import com.dalvavel.concepts.core.ui.CanvasTextEditElement
import com.dalvavel.concepts.core.ui.CanvasToolBarElement
import com.dalvavel.concepts.core.ui.CanvasToolPopUpElement
import com.dalvavel.concepts.core.ui.NativeCanvasContextMenuElement
import com.dalvavel.concepts.core.ui.NativeCanvasElements
import com.dalvavel.concepts.core.ui.NativeCanvasExportElement
import com.dalvavel.concepts.core.ui.NativeCanvasLayersElement
import com.dalvavel.concepts.core.ui.NativeCanvasLibraryElement
import com.dalvavel.concepts.core.ui.NativeCanvasPDFPickerElement
import com.dalvavel.concepts.core.ui.NativeCanvasPrecisionElement
import com.dalvavel.concepts.core.ui.NativeCanvasQuickClearElement
import com.dalvavel.concepts.core.ui.NativeCanvasSelectionMenuElement
import com.dalvavel.concepts.core.ui.NativeCanvasSettingsElement
import com.dalvavel.concepts.core.ui.NativeCanvasStatusBarElement
import com.dalvavel.concepts.core.ui.NativeCanvasTextEditElement
import com.dalvavel.concepts.core.ui.NativeCanvasToolBarElement
import com.dalvavel.concepts.core.ui.NativeCanvasToolPopUpElement
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(NativeCanvasElements::class)
class ShadowNativeCanvasElements {

    lateinit var model: CanvasModel

    private val contextMenu by lazy { live<NativeCanvasContextMenuElement, ShadowNativeCanvasContextMenuElement>(NativeCanvasContextMenuElement()) { model = this@ShadowNativeCanvasElements.model } }
    private val export by lazy { live<NativeCanvasExportElement, ShadowNativeCanvasExportElement>(NativeCanvasExportElement()) { model = this@ShadowNativeCanvasElements.model } }
    private val layers by lazy { live<NativeCanvasLayersElement, ShadowNativeCanvasLayersElement>(NativeCanvasLayersElement()) { model = this@ShadowNativeCanvasElements.model; model.documentListeners += this } }
    private val library by lazy { live<NativeCanvasLibraryElement, ShadowNativeCanvasLibraryElement>(NativeCanvasLibraryElement()) { model = this@ShadowNativeCanvasElements.model } }
    private val pdfPicker by lazy { live<NativeCanvasPDFPickerElement, ShadowNativeCanvasPDFPickerElement>(NativeCanvasPDFPickerElement()) { model = this@ShadowNativeCanvasElements.model } }
    private val precision by lazy { live<NativeCanvasPrecisionElement, ShadowNativeCanvasPrecisionElement>(NativeCanvasPrecisionElement()) { model = this@ShadowNativeCanvasElements.model } }
    private val quickClear by lazy { live<NativeCanvasQuickClearElement, ShadowNativeCanvasQuickClearElement>(NativeCanvasQuickClearElement()) { model = this@ShadowNativeCanvasElements.model } }
    private val selectionMenu by lazy { live<NativeCanvasSelectionMenuElement, ShadowNativeCanvasSelectionMenuElement>(NativeCanvasSelectionMenuElement()) { model = this@ShadowNativeCanvasElements.model } }
    private val settings by lazy { live<NativeCanvasSettingsElement, ShadowNativeCanvasSettingsElement>(NativeCanvasSettingsElement()) { model = this@ShadowNativeCanvasElements.model } }
    private val statusBar by lazy { live(NativeCanvasStatusBarElement()) }
    private val textEdit by lazy { live<NativeCanvasTextEditElement, ShadowNativeCanvasTextEditElement>(NativeCanvasTextEditElement()) { model = this@ShadowNativeCanvasElements.model } }
    private val toolBar by lazy { live<NativeCanvasToolBarElement, ShadowNativeCanvasToolBarElement>(NativeCanvasToolBarElement()) { model = this@ShadowNativeCanvasElements.model; model.toolBar = this } }
    private val toolPopUp by lazy { live(NativeCanvasToolPopUpElement()) }

    @Implementation
    fun contextMenuElementImpl(): CanvasContextMenuElement = contextMenu

    @Implementation
    fun exportElementImpl(): CanvasExportElement = export

    @Implementation
    fun layersElementImpl(): CanvasLayersElement = layers

    @Implementation
    fun libraryElementImpl(): CanvasLibraryElement = library

    @Implementation
    fun pdfPickerElementImpl(): CanvasPDFPickerElement = pdfPicker

    @Implementation
    fun precisionElementImpl(): CanvasPrecisionElement = precision

    @Implementation
    fun quickClearElementImpl(): CanvasQuickClearElement = quickClear

    @Implementation
    fun selectionMenuElementImpl(): CanvasSelectionMenuElement = selectionMenu

    @Implementation
    fun settingsElementImpl(): CanvasSettingsElement = settings

    @Implementation
    fun statusBarElementImpl(): CanvasStatusBarElement = statusBar

    @Implementation
    fun textEditElementImpl(): CanvasTextEditElement = textEdit

    @Implementation
    fun toolBarElementImpl(): CanvasToolBarElement = toolBar

    @Implementation
    fun toolPopUpElementImpl(): CanvasToolPopUpElement = toolPopUp
}
