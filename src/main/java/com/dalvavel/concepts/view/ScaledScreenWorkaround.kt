package com.dalvavel.concepts.view

import android.content.Context
import android.os.Build
import android.view.Display

/**
 * Computes how far the display is scaled from its widest supported resolution.
 */
class ScaledScreenWorkaround(private val context: Context) {

    /**
     * Zero means unknown; getScaleFactor re-reads the modes while it stays zero.
     */
    private var displayMaxResolutionWidth = 0

    init {
        updateMaxResolutionWidth()
    }

    fun invalidate() {
        // Forces the next getScaleFactor call to re-read the supported modes.
        displayMaxResolutionWidth = 0
    }

    /**
     * Returns the widest supported physical width over the current one, e.g. 2880 / 1920 = 1.5;
     * returns 1 whenever either width is unavailable.
     */
    fun getScaleFactor(): Float {
        if (displayMaxResolutionWidth == 0) {
            updateMaxResolutionWidth()
        }
        // Display modes are only read on API 30 and above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return 1.0f
        }
        // We haven't figured out window or display width yet.
        if (displayMaxResolutionWidth == 0) {
            return 1.0f
        }
        // We don't have a valid screen width
        if (context.display?.mode?.physicalWidth == null) {
            return 1.0f
        }
        // Width of the current display is 0
        if (context.display?.mode?.physicalWidth == 0) {
            return 1.0f
        }
        // Ratio of the widest supported width to the current width
        return displayMaxResolutionWidth.toFloat() / context.display!!.mode.physicalWidth
    }

    private fun updateMaxResolutionWidth() {
        val list: List<Display.Mode> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.display?.supportedModes?.toList() ?: emptyList()
        } else {
            emptyList()
        }
        // Stays zero below API 30 or when there is no display or no modes.
        displayMaxResolutionWidth = list.maxByOrNull { it.physicalWidth }?.physicalWidth ?: 0
    }
}
