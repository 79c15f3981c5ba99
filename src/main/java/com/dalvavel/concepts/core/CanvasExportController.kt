package com.dalvavel.concepts.core

import java.io.File

/**
 * Failure is reported only through the Boolean return, so callers must check it.
 */
interface CanvasExportController {

    /** Whether this controller is ready / needed in this context. */
    val isValid: Boolean

    /**
     * Writes a PNG file with a cropped area of the canvas.
     *
     * @param file: The file which will contain the exported PNG data.
     * @return: True if export was successful, false otherwise.
     */
    fun exportSelectionAsPNG(file: File): Boolean

    /**
     * Signals that the exporter state is now invalid.
     */
    fun invalidate()
}
