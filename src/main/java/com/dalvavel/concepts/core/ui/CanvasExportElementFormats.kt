/*
 * Pairs the active export format with each format's choice status and purchase lock.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.export.Format
import java.util.EnumMap

data class CanvasExportElementFormats(
        val active: Format,

        val choices: EnumMap<Format, CanvasExportElementFormatChoice>)
