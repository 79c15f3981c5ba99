/*
 * Two drawing-scale spaces, World and User, each tagged with an integer value of 0 and 1.
 */
package com.dalvavel.concepts.core

enum class MeasurementDrawingScaleSpace(val value: Int) { World(0), User(1) }
