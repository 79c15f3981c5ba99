/*
 * Bundles the active format, the set of available formats, and name and sample text per format.
 */
package com.dalvavel.concepts.core

import java.util.EnumMap
import java.util.EnumSet

data class MeasurementDisplayFormatOption(val active: MeasurementDisplayFormat, val available: EnumSet<MeasurementDisplayFormat>, val text: EnumMap<MeasurementDisplayFormat, MeasurementDisplayOptionText>)
