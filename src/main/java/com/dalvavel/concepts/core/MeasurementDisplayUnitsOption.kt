/*
 * Bundles the active units, the available units, and name and sample text per unit in enum-keyed
 * collections.
 */
package com.dalvavel.concepts.core

import java.util.EnumMap
import java.util.EnumSet

data class MeasurementDisplayUnitsOption(val active: MeasurementDisplayUnits, val available: EnumSet<MeasurementDisplayUnits>, val text: EnumMap<MeasurementDisplayUnits, MeasurementDisplayOptionText>)
