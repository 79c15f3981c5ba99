/*
 * Pairs an option's display name with a sample string.
 */
package com.dalvavel.concepts.core

data class MeasurementDisplayOptionText(val name: String, val sample: String)
