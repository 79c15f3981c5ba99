/*
 * Lists the quick-clear choices, each paired with an explicit integer that runs 0 to 6 in
 * declaration order.
 */
package com.dalvavel.concepts.core.ui

enum class QuickClearOption(val value: Int) {
    ClearCurrentLayer(0),
    ClearAllLayers(1),
    ClearAllStrokes(2),
    ClearAllMasks(3),
    ClearAllText(4),
    ClearAllImages(5),
    ClearAllMeasurements(6);
}
