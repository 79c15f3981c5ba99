/*
 * Selects which grid property setString or setSliderPosition changes, with integer codes 0-4.
 */
package com.dalvavel.concepts.core.ui

enum class CanvasSettingsGridElementDimension(val value: Int) {
    Spacing(0),
    Density(1),
    Divisions(2),
    LineWeight(3),
    Opacity(4);
}
