/*
 * Enumerates export region choices, from screen to PDF bounds, each with an integer code.
 */
package com.dalvavel.concepts.core.export

enum class Region(val value: Int) {
    Screen(0),
    Drawing(1),
    Artboard(2),
    Selection(3),
    PDFBounds(4),
}
