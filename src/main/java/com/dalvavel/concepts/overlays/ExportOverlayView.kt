package com.dalvavel.concepts.overlays

import androidx.annotation.StringRes
import com.dalvavel.concepts.R
import com.dalvavel.concepts.core.export.Format
import com.dalvavel.concepts.core.export.Region

/**
 * Label for each export region; the exhaustive when forces a label for any new Region.
 */
@StringRes
internal fun Region.stringResId() = when (this) {
    Region.Screen -> R.string.region_screenshot
    Region.Drawing -> R.string.region_entire_drawing
    Region.Artboard -> R.string.region_artboard
    Region.Selection -> R.string.region_selection
    Region.PDFBounds -> R.string.region_pdf_bounds
}

/**
 * Each format gets its own description, with flattened and vector PDF kept distinct.
 */
@StringRes
internal fun Format.descriptionTextResId() = when (this) {
    Format.JPEG -> R.string.export_type_jpg_description
    Format.PNG -> R.string.export_type_png_description
    Format.PSD -> R.string.export_type_psd_description
    Format.DXF -> R.string.export_type_DXF_description
    Format.SVG -> R.string.export_type_SVG_description
    Format.Concepts -> R.string.export_type_native_description
    Format.RasterPDF -> R.string.export_type_pdf_flattened_description
    Format.VectorPDF -> R.string.export_type_pdf_vector_description
}
