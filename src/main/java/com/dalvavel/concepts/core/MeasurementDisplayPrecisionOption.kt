/*
 * Bundles the active precision, the available precisions as an EnumSet, and name and sample text
 * per precision.
 */
package com.dalvavel.concepts.core

import java.util.EnumMap
import java.util.EnumSet

data class MeasurementDisplayPrecisionOption(val active: MeasurementDisplayPrecision, val available: EnumSet<MeasurementDisplayPrecision>, val text: EnumMap<MeasurementDisplayPrecision, MeasurementDisplayOptionText>)
