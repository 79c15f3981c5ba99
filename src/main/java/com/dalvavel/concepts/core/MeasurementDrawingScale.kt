/*
 * Holds world and user measurement strings, whether the world value is editable, and an optional
 * active shortcut.
 */
package com.dalvavel.concepts.core

data class MeasurementDrawingScale(val worldMeasurement: String, val userMeasurement: String, val isWorldEditable: Boolean, val activeShortcut: MeasurementDrawingScaleShortcut?)
