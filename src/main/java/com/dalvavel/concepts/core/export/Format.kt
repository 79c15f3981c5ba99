/*
 * Lists export formats, each with an explicit integer code matching its declaration order.
 */
package com.dalvavel.concepts.core.export

enum class Format(val value: Int) {
    JPEG(0),
    PNG(1),
    PSD(2),
    DXF(3),
    SVG(4),
    Concepts(5),
    RasterPDF(6),
    VectorPDF(7),
}
