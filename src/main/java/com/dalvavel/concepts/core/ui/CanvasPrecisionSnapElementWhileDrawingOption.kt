/*
 * Numbers drawing snap options 0 to 6, matching the field order of the drawing flags.
 */
package com.dalvavel.concepts.core.ui

enum class CanvasPrecisionSnapElementWhileDrawingOption(val value: Int) {
    SnapToGrid(0),
    AlignToGrid(1),
    AllowTraceback(2),
    AllowTurns(3),
    Autocomplete(4),
    ActiveLayerOnly(5),
    Wobble(6);
}
