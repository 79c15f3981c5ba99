/*
 * Exports the current canvas selection to a PNG file through native code and returns a Boolean
 * result.
 */
package com.dalvavel.concepts.core

import java.io.File

class NativeCanvasExportController : NativeObject(), CanvasExportController {

	override fun exportSelectionAsPNG(file: File): Boolean = callNative { it.exportSelectionAsPNGImpl(file) }

	private external fun exportSelectionAsPNGImpl(file: File): Boolean
}
