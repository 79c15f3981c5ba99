/*
 * Gives one access point to the canvas screen's UI elements, each returned as its own element
 * interface through a separate accessor.
 */
package com.dalvavel.concepts.core.ui

interface CanvasElements {
    fun statusBarElement(): CanvasStatusBarElement

    fun toolBarElement(): CanvasToolBarElement

    fun toolPopUpElement(): CanvasToolPopUpElement

    fun libraryElement(): CanvasLibraryElement

    fun exportElement(): CanvasExportElement

    fun layersElement(): CanvasLayersElement

    fun selectionMenuElement(): CanvasSelectionMenuElement

    fun precisionElement(): CanvasPrecisionElement

    fun textEditElement(): CanvasTextEditElement

    fun quickClearElement(): CanvasQuickClearElement

    fun settingsElement(): CanvasSettingsElement

    /**
     * Returns the context menu element, whose state() gives a screen position hint and the subset
     * of actions currently valid.
     */
    fun contextMenuElement(): CanvasContextMenuElement

    fun pdfPickerElement(): CanvasPDFPickerElement
}
