/*
 * Enumerates export option toggles, each with an explicit integer code from 0 to 5.
 */
package com.dalvavel.concepts.core.export

enum class Option(val value: Int) {
    Background(0),
    Grid(1),
    VisibleLayersOnly(2),
    Wireframe(3),
    UseFilters(4),
    OriginalPages(5),
}
