/*
 * Two miscellaneous measurement options, each paired with an integer value of 0 or 1.
 */
package com.dalvavel.concepts.core

enum class MeasurementMiscOption(val value: Int) {
    ShowStrokeLengthOnRightSideWhileDrawing(0),
    ShowScaleInStatusBarForSelections(1),
}
