/*
 * Maps each export Format to a file extension and a MIME type string; both mappings are exhaustive
 * whens, so a new Format value fails to compile until both are extended.
 */
package com.dalvavel.concepts.settings

import com.dalvavel.concepts.core.export.Format

fun Format.fileExtension(): String {
    return when (this) {
        Format.JPEG -> "jpg"
        Format.PNG -> "png"
        Format.PSD -> "psd"
        Format.DXF -> "dxf"
        Format.SVG -> "svg"
        Format.RasterPDF, Format.VectorPDF -> "pdf"
        Format.Concepts -> "concepts"
    }
}

fun Format.mimeType(ext: String): String {
    // A "zip" extension overrides the format, so even Format.JPEG yields application/zip.
    if (ext == "zip") {
        return MimeTypes.MimeTypeConceptsZip1
    }
    return when (this) {
        Format.JPEG -> MimeTypes.MimeTypeJpeg
        Format.PNG -> MimeTypes.MimeTypePng
        Format.PSD -> MimeTypes.MimeTypePsd1
        Format.DXF -> "image/vnd.dxf"
        Format.SVG -> "image/svg+xml"
        Format.RasterPDF, Format.VectorPDF -> MimeTypes.MimeTypePdf
        Format.Concepts -> MimeTypes.MimeTypeConcepts
    }
}
