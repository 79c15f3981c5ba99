/*
 * Numbers editing snap options 0 to 2, matching the editing flags' field order.
 */
package com.dalvavel.concepts.core.ui

enum class CanvasPrecisionSnapElementWhileEditingOption(val value: Int) {
    SnapToGrid(0),
    SnapToKeyPoints(1),
    ActiveLayerOnly(2);
}
