/*
 * Holds the export's output size, as display text, and its presets.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.export.Presets

data class CanvasExportElementDetails(
        val outputSize: String,

        val presets: Presets)
