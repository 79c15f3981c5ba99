/*
 * Holds the active export region, each region's choice status, the artboard name and optional PDF
 * info, which defaults to null.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.export.Region
import java.util.EnumMap

data class CanvasExportElementRegions(
        val active: Region,

        val choices: EnumMap<Region, CanvasExportElementRegionChoice>,

        val artboardName: String,

        val pdfInfo: String? = null)
