/*
 * Lists seven UI control kinds, from the tool wheel to measurement.
 */
package com.dalvavel.concepts.controller

enum class Control {
  ToolWheel, Layers, Header, Precision, ToolOptions, MeasurementsStatus, Measurement
}
