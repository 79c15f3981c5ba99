/*
 * Gives access to each of the canvas's UI elements: context menu, export, layers, library, PDF
 * picker, precision, quick clear, selection menu, settings, status bar, text edit, tool bar and
 * tool pop-up. Each accessor runs inside callNative and returns whatever object its matching
 * external function produces. Nothing is cached on the Kotlin side, so whether repeated calls
 * return the same instance depends on the native implementation.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.callNative

/**
 * The class declares no fields of its own, so every result comes from the native call made through
 * callNative.
 */
class NativeCanvasElements: NativeObject(), CanvasElements {
    override fun contextMenuElement(): CanvasContextMenuElement = callNative { it.contextMenuElementImpl() }
    override fun exportElement(): CanvasExportElement = callNative { it.exportElementImpl() }
    override fun layersElement(): CanvasLayersElement = callNative { it.layersElementImpl() }
    override fun libraryElement(): CanvasLibraryElement = callNative { it.libraryElementImpl() }
    override fun pdfPickerElement(): CanvasPDFPickerElement = callNative { it.pdfPickerElementImpl() }
    override fun precisionElement(): CanvasPrecisionElement = callNative { it.precisionElementImpl() }
    override fun quickClearElement(): CanvasQuickClearElement = callNative { it.quickClearElementImpl() }
    override fun selectionMenuElement(): CanvasSelectionMenuElement = callNative { it.selectionMenuElementImpl() }
    override fun settingsElement(): CanvasSettingsElement = callNative { it.settingsElementImpl() }
    override fun statusBarElement(): CanvasStatusBarElement = callNative { it.statusBarElementImpl() }
    override fun textEditElement(): CanvasTextEditElement = callNative { it.textEditElementImpl() }
    override fun toolBarElement(): CanvasToolBarElement = callNative { it.toolBarElementImpl() }
    override fun toolPopUpElement(): CanvasToolPopUpElement = callNative { it.toolPopUpElementImpl() }

    /**
     * Each of these is declared external, so its body lives in native code. They are private, so
     * native entry points are reached only through the public accessors above, which wrap each
     * call in callNative.
     */
    private external fun contextMenuElementImpl(): CanvasContextMenuElement
    private external fun exportElementImpl(): CanvasExportElement
    private external fun layersElementImpl(): CanvasLayersElement
    private external fun libraryElementImpl(): CanvasLibraryElement
    private external fun pdfPickerElementImpl(): CanvasPDFPickerElement
    private external fun precisionElementImpl(): CanvasPrecisionElement
    private external fun quickClearElementImpl(): CanvasQuickClearElement
    private external fun selectionMenuElementImpl(): CanvasSelectionMenuElement
    private external fun settingsElementImpl(): CanvasSettingsElement
    private external fun statusBarElementImpl(): CanvasStatusBarElement
    private external fun textEditElementImpl(): CanvasTextEditElement
    private external fun toolBarElementImpl(): CanvasToolBarElement
    private external fun toolPopUpElementImpl(): CanvasToolPopUpElement
}
